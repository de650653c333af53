/*
 * A scroll listener that also receives a callback when the list's header view scrolls.
 */
package com.torvivia.qms.fm.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * ListView 滚动监听
 */
public interface XListViewScrollListener extends AbsListView.OnScrollListener {
    void onHeaderScrolled(View view);
}
