/*
 * Forwards list scroll positions to a ScrollListener, adding the labelSource given at construction
 * so the receiver can tell which list moved.
 */
package com.torvivia.qms.fm.fragment;

import android.widget.AbsListView;

import com.torvivia.scrollview.ScrollListener;

public class HolderScrollListener implements AbsListView.OnScrollListener {
	protected ScrollListener tabScrollListener;
	protected int labelSource;
	final MainMineFragmentTabHolder holder;
	
	HolderScrollListener(final MainMineFragmentTabHolder aHolder, final ScrollListener anOnTabScrollListener,
	        final int aLocalLabelSource) {
		holder = aHolder;
		tabScrollListener = anOnTabScrollListener;
		labelSource = aLocalLabelSource;
	}

	/**
	 * Scroll state changes are ignored; only positions are forwarded.
	 */
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {

	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
	        final int totalItemCount) {
		// When no listener is set, scrolling does nothing here.
		if (tabScrollListener != null) {
			tabScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, labelSource);
		}
	}

}
