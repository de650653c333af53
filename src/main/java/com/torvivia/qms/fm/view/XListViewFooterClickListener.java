/*
 * Clicking the footer calls startLoadMore on the list directly; this listener makes no check of
 * the list's state.
 */
package com.torvivia.qms.fm.view;

import android.view.View;

/**
 * footer点击加载更多事件
 */
class XListViewFooterClickListener implements View.OnClickListener {
    final XListViewOfBbs listView;

    XListViewFooterClickListener(XListViewOfBbs listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View view) {
        this.listView.startLoadMore();
    }
}
