/*
 * Feeds a two-column grid: row 0 shows partner subjects from the data store entry
 * "Partners_subject", and every later row shows two tags read by index from PlaybackCore's data
 * store. getCount recomputes the row count on each call and caches it in count, which getItem
 * checks against. getView picks one of two layouts by view type, keeps the four child views in an
 * ItemViewHolder stored as the row's tag, then fills the left and right slots. Each slot gets
 * click listeners that carry its data index and read the constructor's activity to start the next
 * screen.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivia.model.Subject;
import com.torvivia.model.SubjectList;
import com.torvivia.model.TagInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;

public class CategoryAdapter extends BaseAdapter {
	
	/**
	 * Set the first time getView runs, from the parent's context, and reused for every later row.
	 */
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Package-visible so the click listeners can start activities from it.
	 */
	Activity activity;
	public CategoryAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Holds the value from the most recent getCount call. Until getCount has run it is 0, so
	 * getItem returns 0 for every position.
	 */
	int count = 0;
	
	@Override
	public int getCount() {
		// Row 0 holds the partners and each further row holds two tags, rounded up, so 5 tags give
		// (5 + 1)/2 + 1 = 4 rows. The result is kept in count for getItem.
		count = ((PlaybackCore.getInstance().dataStore.getTagCount() + 1) / 2) +1;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// A position past the cached count returns 0 instead of throwing.
		if (position < count) {
			return position;
		} else {
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the two values getItemViewType returns, so a recycled convertView always
		// comes back with the layout of its own type.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (context == null) {
			context = parent.getContext();
		}
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}

		int type = getItemViewType(position);

		ItemViewHolder holder;
		View rowView;
		
		// A recycled convertView has the same type as this position, so its tag is already an
		// ItemViewHolder with the matching views.
		if (type == 1) {
			if (convertView == null) {
				rowView = (View) inflater.inflate(R.layout.block_item_category_tag, null);
				holder = new ItemViewHolder(this);
				holder.coverView = (ImageView) rowView.findViewById(R.id.block_item_category_left_img);
				holder.titleView = (TextView) rowView.findViewById(R.id.block_item_category_left_title);
				holder.iconView = (ImageView) rowView.findViewById(R.id.block_item_category_right_img);
				holder.subtitleView = (TextView) rowView.findViewById(R.id.block_item_category_right_title);

				rowView.setTag(holder);
			} else {
				rowView = convertView;
				holder = (ItemViewHolder) rowView.getTag();
			}
		} else {
			if (convertView == null) {
				rowView = (View) inflater.inflate(R.layout.block_item_category_partner, null);
				holder = new ItemViewHolder(this);
				holder.coverView = (ImageView) rowView.findViewById(R.id.block_item_category_left_img);
				holder.titleView = (TextView) rowView.findViewById(R.id.block_item_category_left_title);
				holder.iconView = (ImageView) rowView.findViewById(R.id.block_item_category_right_img);
				holder.subtitleView = (TextView) rowView.findViewById(R.id.block_item_category_right_title);

				rowView.setTag(holder);
			} else {
				rowView = convertView;
				holder = (ItemViewHolder) rowView.getTag();
			}
		}

		if (type == 1) {
			// Row 0 is the partner row, so tag rows start at tag 0. Row 1 maps to tags 0 and 1,
			// and row 3 maps to tags 4 and 5.
			int index_left = (position * 2) - 2;
			int index_right = index_left + 1;
			TagInfo leftAudioTag = PlaybackCore.getInstance().dataStore.getTagInfo(index_left);// 偶数
			TagInfo rightAudioTag = PlaybackCore.getInstance().dataStore.getTagInfo(index_right);// 奇数
			if (leftAudioTag != null) {
				PlaybackCore.getInstance().loadImageDefault(holder.coverView, leftAudioTag.imageUrl);
				holder.titleView.setText(leftAudioTag.name);

				holder.coverView.setOnClickListener(new CategoryLeftImageListener(this, index_left));
				holder.titleView.setOnClickListener(new CategoryLeftTitleListener(this, index_left));
			}
			if (rightAudioTag != null) {
				PlaybackCore.getInstance().loadImageDefault(holder.iconView, rightAudioTag.imageUrl);
				holder.subtitleView.setText(rightAudioTag.name);

				holder.iconView.setOnClickListener(new CategoryRightImageListener(this, index_right));
				holder.subtitleView.setOnClickListener(new CategoryClickListener(this, index_right));
			} else {
				holder.iconView.setImageDrawable(null);
				holder.subtitleView.setText("");
				holder.iconView.setOnClickListener(null);
				holder.subtitleView.setOnClickListener(null);
			}
		} else {

			// Row 0 always uses partners 0 and 1.
			int index_left = position * 2;
			int index_right = index_left + 1;
			SubjectList partners = (SubjectList)PlaybackCore.getInstance().dataStore.get("Partners_subject");
			// A missing or empty partner list leaves the row as inflated or recycled.
			if(partners!=null && partners.subjects!=null && partners.subjects.size() > 0){
    			Subject leftPartner = partners.subjects.get(index_left);
    			// a single partner leaves the right slot empty
    			Subject rightPartner = index_right < partners.subjects.size() ? partners.subjects.get(index_right) : null;
    			if (leftPartner != null) {
    				PlaybackCore.getInstance().loadImageDefault(holder.coverView, leftPartner.imageUrl);
    				holder.titleView.setText(leftPartner.name);
    				holder.coverView.setOnClickListener(new ParterClickListener(this, index_left));
    				holder.titleView.setOnClickListener(new ParterItemClickListener(this, index_left));
    			}
    			if (rightPartner != null) {
    				PlaybackCore.getInstance().loadImageDefault(holder.iconView, rightPartner.imageUrl);
    				holder.subtitleView.setText(rightPartner.name);
    				holder.iconView.setOnClickListener(new ParterLinkClickListener(this, index_right));
    				holder.subtitleView.setOnClickListener(new ParterEntryClickListener(this, index_right));
    			}
		    }

		}
		return rowView;
	}
	
}
