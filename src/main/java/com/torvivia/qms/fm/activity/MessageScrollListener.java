/*
 * Both scroll callbacks return at once whatever the scroll state or visible range, so attaching it
 * adds no work per scroll; the activity reference is kept from construction.
 */
package com.torvivia.qms.fm.activity;

import android.widget.AbsListView;

/**
 * Scroll listener of the notification list. Paging runs through MessagePagingListener and the
 * list's own footer, so scrolling itself changes nothing on the screen.
 */
class MessageScrollListener implements AbsListView.OnScrollListener {
    final MessageActivity activity;

    MessageScrollListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
