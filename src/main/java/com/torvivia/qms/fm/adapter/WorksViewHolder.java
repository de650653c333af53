/*
 * Caches one works_view row's cover, progress bar, title, author and count views for
 * WorksListAdapter, kept in the row's tag so they are looked up only when the row is inflated.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WorksViewHolder {
	
	final WorksListAdapter adapter;
	
	public WorksViewHolder(WorksListAdapter mAdapter) {
		this.adapter = mAdapter;
	}

	public ImageView cover;
	
	public ProgressBar progressBar;
	
	public TextView titleView;
	
	public TextView authorView;
	
	public TextView likeCountView;
	
	public TextView commentCountView;

}
