/*
 * Caches the title, name, avatar and reply count views of one BbsPostListAdapter row and is stored
 * in the row's tag, so the view lookups happen only on inflate.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder For BbsPost
 */
public class PostViewHolder {

	
	final BbsPostListAdapter adapter;
	
    public PostViewHolder(BbsPostListAdapter adapter) {
		this.adapter = adapter;
	}
    
	public TextView titleView;
	
	public TextView nameView;
	
	public ImageView avatar;
	
	public TextView replyCountView;
	
}
