/*
 * Shows a list of ad images in an AdapterView. Callers add ads with addAds or empty the list with
 * clearAds. For each row, getView inflates one image layout, loads the ad's resolved image URL
 * through the shared image cache, and attaches a click listener that carries the Ad. Every row
 * reports the same view type, so a recycled row always holds an ImageHolder.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.Ad;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.StringUtil;

public class AdListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Backing store for the rows. addAds appends, so adding the same ItemList twice shows each ad
	 * twice.
	 */
	private ItemList<Ad> ads = new ItemList<Ad>();
	Activity activity;


	public AdListAdapter( Activity activity) {
		this.activity = activity;
	}
	public void addAds(ItemList<Ad> ads) {
		this.ads.addAll(ads);
	}

	@Override
	public int getCount() {
		return ads.size();
	}
	public void clearAds() {
		ads.clear();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		  return 1;
	}
	int selectedIndex =0;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The context and inflater are taken lazily from the first parent, because the constructor
		// receives only the Activity.
		if (context == null)
			context = parent.getContext();
		if (inflater == null)
			inflater = LayoutInflater.from(context);
		ImageHolder holder = null;
		// With no recycled view, the layout is inflated and its ImageView is cached in the tag, so
		// a later reuse skips the lookup.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.slideshow_big_image_view,
					null);

			holder = new ImageHolder(this);
			holder.image = (ImageView) convertView.findViewById(2131165776);
			convertView.setTag(holder);

		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		Ad ad = ads.get(position);
		String imageSmallUrl = BitmapUtil.resolveImageUrl(ad.imageUrl);
		// A blank URL skips the cache request, so a recycled view keeps whatever image it showed
		// before.
		if (StringUtil.isBlank(imageSmallUrl) == false)
			PlaybackCore.getInstance().imageCache.getBitmap(imageSmallUrl,
					holder.image, 0);
		// A new listener is set on every bind, so a reused view never keeps the previous row's ad.
		holder.image.setOnClickListener(new AdClickListener(this, ad));
		return convertView; 
	}

}
