/*
 * Both scroll callbacks return at once whatever the scroll state or visible rows; the activity
 * reference is only stored when the listener is built.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.widget.AbsListView;

/**
 * Scroll listener of the hot-post list. Paging runs through BbsListPagingListener and the list's
 * own footer, so scrolling itself changes nothing on the screen.
 */
class BbsListScrollListener implements AbsListView.OnScrollListener {
	final BbsListActivity activity;

	BbsListScrollListener(BbsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
