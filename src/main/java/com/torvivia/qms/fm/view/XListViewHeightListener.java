/*
 * After the first global layout, copies the header content's laid-out height into the list's
 * refreshHeight. It then unregisters, so the height is read only once.
 */
package com.torvivia.qms.fm.view;

import android.view.ViewTreeObserver;

/**
 * 设置下来刷新面板的高度
 */
class XListViewHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListViewOfBbs listView;

    XListViewHeightListener(XListViewOfBbs listView) {
        this.listView = listView;
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public void onGlobalLayout() {
        this.listView.refreshHeight = this.listView.headerContent.getHeight();
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
