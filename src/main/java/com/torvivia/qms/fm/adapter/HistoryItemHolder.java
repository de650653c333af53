/*
 * Holds the cover, title, author, read-count and favorite-count views of a recycled history story
 * row, so getView skips repeated findViewById lookups.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class HistoryItemHolder {
    public ImageView cover;
    public TextView title;
    public TextView author;
	public TextView readCount;
	public TextView favoriteCount;
	
	final HistoryRecommendAdapter owner;
	
	public HistoryItemHolder(HistoryRecommendAdapter owner)
	{
		this.owner = owner;
	}
}
