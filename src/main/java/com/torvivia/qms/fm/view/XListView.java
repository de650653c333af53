/*
 * Builds on the XListViewOfBbs engine: it supplies the header through createHeader and works
 * directly on the engine's shared state (headerView, refreshing, loadingMore, the enabled flags
 * and listener). It adds an auto-load check after the engine's own scroll handling.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * ListView with pull refresh & pull loadmore: the XListViewOfBbs engine with the PullRefreshHeader
 * header, listened to through a LoadListener.
 */
public class XListView extends XListViewOfBbs {

	private boolean autoLoadEnabled = false;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	PullRefreshView createHeader(Context context) {
		return new PullRefreshHeader(context);
	}

	public void setHeaderVisible(boolean visible) {
		headerView.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * With auto load on, reaching the last row loads more without a pull.
	 */
	public void setAutoLoadEnable(boolean enable) {
		autoLoadEnabled = enable;
	}

	/**
	 * true marks a load in progress; false ends it like stopLoadMore.
	 */
	public void setLoading(boolean loading) {
		if (loading) {
			// This only sets the flag; no listener is called, and the auto-load check below is
			// skipped while it is set.
			loadingMore = true;
		} else {
			stopLoadMore();
		}
	}

	/**
	 * Opens the header and refreshes as if pulled.
	 */
	public void autoRefresh() {
		// The header opens to refreshHeight even when refreshing is disabled or already running;
		// the listener fires only once per refresh.
		headerView.setVisiableHeight(refreshHeight);
		if (pullRefreshEnabled && !refreshing) {
			refreshing = true;
			headerView.setState(2);
			if (listener != null) {
				listener.onRefresh();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// This runs after the engine's scroll handling. For example, first row 10 plus 6 visible
		// reaches 16 total and starts a load; an empty list never does.
		if (autoLoadEnabled && pullLoadEnabled && !loadingMore && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
