/*
 * Callback for starting a load of further list rows.
 */
package com.torvivia.scrollview;

/**
 * Called by LoadMoreStickyHeadListView when the list is scrolled to its end and more rows should
 * be loaded.
 */
public interface RefreshListener {
	void onRefresh();
}
