/*
 * Callbacks the list calls for pull-to-refresh and load-more requests.
 */
package com.torvivia.qms.fm.view;

/**
 * listview 接口设置
 */
public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
