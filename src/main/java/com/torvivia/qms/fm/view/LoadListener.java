/*
 * An implementer that overrides onRefresh or onLoadMore itself replaces the default routing, so
 * the engine then no longer calls its matching onLoadStart or onLoadEnd.
 */
package com.torvivia.qms.fm.view;

/**
 * XListView 的加载监听：onLoadStart 是下拉刷新，onLoadEnd 是加载更多。
 * The same listener as XListViewListener, under the names the list screens implement.
 */
public interface LoadListener extends XListViewListener {
    void onLoadStart();

    void onLoadEnd();

    @Override
    default void onRefresh() {
        onLoadStart();
    }

    @Override
    default void onLoadMore() {
        onLoadEnd();
    }
}
