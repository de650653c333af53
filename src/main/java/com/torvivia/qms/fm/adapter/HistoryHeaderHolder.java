/*
 * Holds the header TextView of a recycled history group header row so HistoryRecommendAdapter can
 * refill it.
 */
package com.torvivia.qms.fm.adapter;

import android.widget.TextView;

public class HistoryHeaderHolder {
	public TextView header;
	
	final HistoryRecommendAdapter owner;
	
	public HistoryHeaderHolder(HistoryRecommendAdapter owner)
	{
		this.owner = owner;
	}
}
