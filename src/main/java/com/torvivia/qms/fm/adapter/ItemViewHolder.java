/*
 * Holds the cover, icon, title and subtitle views of one CategoryAdapter row, so a recycled row
 * can be rebound without repeated lookups.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
	public ItemViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter; 
	}

	final CategoryAdapter adapter;
	public ImageView coverView; 
	public ImageView iconView;
	public TextView titleView;
	public TextView subtitleView;  
}
