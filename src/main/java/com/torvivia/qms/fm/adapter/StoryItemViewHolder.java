/*
 * Holds one row's cover, title, name, count and date views, together with the CategoryStoryAdapter
 * it was built with.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class StoryItemViewHolder {
	
	final CategoryStoryAdapter adapter;
	
	public StoryItemViewHolder(CategoryStoryAdapter mAdapter) {
		this.adapter = mAdapter;
	}

	public ImageView cover;
	
	public TextView titleView;

	public TextView nameView;
	
	public TextView countView;
	
	public TextView dateView;
	
}
