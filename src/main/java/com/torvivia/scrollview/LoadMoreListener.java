/*
 * After onLoadMore, the list loads no more until its onLoadMoreComplete is called.
 */
package com.torvivia.scrollview;

/**
 * Called by LoadMoreListView when the list is scrolled to its last row.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
