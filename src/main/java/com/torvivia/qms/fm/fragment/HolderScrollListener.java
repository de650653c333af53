package com.torvivia.qms.fm.fragment;

import android.widget.AbsListView;

import com.torvivia.scrollview.OnTabScrollListener;

/**
 * Forwards list scroll positions to the tab scroll listener, tagged with this list's labelSource.
 */
public class HolderScrollListener implements AbsListView.OnScrollListener {
	protected OnTabScrollListener tabScrollListener;
	protected int labelSource;
	final MainMineFragmentTabHolder holder;
	
	HolderScrollListener(final MainMineFragmentTabHolder aHolder, final OnTabScrollListener anOnTabScrollListener,
	        final int aLocalLabelSource) {
		holder = aHolder;
		tabScrollListener = anOnTabScrollListener;
		labelSource = aLocalLabelSource;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {

	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
	        final int totalItemCount) {
		// A null tab listener turns scrolling into a no-op.
		if (tabScrollListener != null) {
			tabScrollListener.onTabScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, labelSource);
		}
	}

}
