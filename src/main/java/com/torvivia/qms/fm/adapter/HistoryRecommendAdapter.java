/*
 * Feeds a ListView with a history list that mixes story rows and group headers, all kept in one
 * flat list of ids. Positive ids are stories, and zero or negative values are headers. Story rows
 * are filled from PlaybackCore's data store and get title and cover listeners that carry an index
 * computed from the nearest header above. Header rows show the sortTime of the story right after
 * them. Callers fill the list through addStoryIds and clearStoryIds, and the context and inflater
 * come lazily from the first parent passed to getView.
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

import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecommendAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * A flat sequence of story ids and header markers in display order; addStoryIds appends and
	 * keeps duplicates.
	 */
	private ArrayList<Integer> storyIds;

	Activity activity;

	public HistoryRecommendAdapter(Activity a) {
		super();
		activity = a;
		storyIds = new ArrayList<Integer>();
	}

	public void addStoryIds(List<Integer> ids) {
		storyIds.addAll(ids);
	}

	public void clearStoryIds() {
		storyIds.clear();
	}

	/**
	 * Scans backward from the row just above position and returns the first non-positive entry,
	 * which is the nearest header value. It returns -1 when no header comes before. Example: ids
	 * [-2, 11, 12] at position 2 skips index 1 (12) and returns -2 from index 0.
	 */
	private int headerOffset(int position) {
		for (int i = position - 1; i >= 0; i--) {
			if (storyIds.get(i) <= 0)
				return storyIds.get(i);
		}
		return -1;
	}

	@Override
	public int getCount() {
		return storyIds.size();
	}

	@Override
	public Object getItem(int pos) {
		return storyIds.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public int getItemViewType(int position) {
		// Non-positive entries mark group headers
		if (storyIds.get(position) > 0)
			return 0;
		else
			return -1;
	}

	@Override
	public int getViewTypeCount() {
		// There are two layouts to recycle: the story row and the header row.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cached from the first call and reused for every later row.
		if (context == null)
			context = parent.getContext();

		if (inflater == null)
			inflater = LayoutInflater.from(context);

		HistoryItemHolder holder = null;
		HistoryHeaderHolder headerHolder = null;

		// One type value decides both which layout is inflated and which holder class the recycled
		// view's tag is cast to.
		int viewType = getItemViewType(position);

		if (viewType == -1) {

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.ca_qu_detail_item_history_header, null);

				headerHolder = new HistoryHeaderHolder(this);

				headerHolder.header = (TextView) convertView
						.findViewById(R.id.history_header);
				convertView.setTag(headerHolder);
			} else {
				headerHolder = (HistoryHeaderHolder) convertView.getTag();
			}
		} else {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.ca_qu_detail_item_story_sub, null);

				holder = new HistoryItemHolder(this);
				holder.cover = (ImageView) convertView
						.findViewById(R.id.story_cover);
				holder.title = (TextView) convertView
						.findViewById(R.id.story_title);
				holder.author = (TextView) convertView
						.findViewById(R.id.story_author);

				holder.readCount = (TextView) convertView
						.findViewById(R.id.story_read_count);
				holder.favoriteCount = (TextView) convertView
						.findViewById(R.id.story_fav_count);
				convertView.setTag(holder);
			} else {
				holder = (HistoryItemHolder) convertView.getTag();
			}
		}

		if (viewType == -1) {
			// Precondition: every header is followed by a story entry. The header's text is that
			// story's sortTime.
			Integer headerId = storyIds.get(position + 1);
			// If that story is not in the data store, a recycled header keeps its previous text.
			StoryItem2 story = PlaybackCore.getInstance().dataStore.getStory(headerId);
			if (story != null) {
				headerHolder.header.setText(story.sortTime);
			}
		} else {
			Integer id = storyIds.get(position);
			StoryItem2 story = PlaybackCore.getInstance().dataStore.getStory(id);
			// A story missing from the data store returns the row as it is, so it keeps whatever
			// text, image and listeners it last had.
			if (story == null) {
				return convertView;
			}

			PlaybackCore.getInstance().loadImageDefault(holder.cover, story.coverUrl);
			holder.readCount.setText(String.valueOf(story.readCount));
			holder.favoriteCount.setText(String.valueOf(story.likeCount));
			String title = story.title.replace("|", "");
			holder.title.setText(title);

			String accountName = story.user.nickname;
			if (StringUtil.isBlank(accountName)) {
				accountName = "未知";
			}
			holder.author.setText(accountName);

			// The offset is the value of the nearest header above this item. For example, a
			// header value of -3 followed by an item at position 6 gives 3.
			final int pos = headerOffset(position) + position;
			// Title and cover get new listeners on every bind, so a recycled row does not keep the
			// previous story's index or id.
			holder.title.setOnClickListener(new HistoryItemClickListener(this,
					pos, id));
			holder.cover.setOnClickListener(new HistoryImageClickListener(this,
					pos, id));
		}
		return convertView;
	}
}
