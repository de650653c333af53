/*
 * Both scroll callbacks return at once, whatever the scroll state or the visible positions; the
 * owning fragment is only kept from construction.
 */
package com.torvivia.qms.fm.fragment;

import android.widget.AbsListView;

/**
 * Scroll listener of the user's works tab. Paging runs through the list's LoadListener and its footer, so
 * scrolling itself changes nothing on the screen.
 */
class UserStoryScrollListener implements AbsListView.OnScrollListener {
    final UserStoryFragment owner;

    UserStoryScrollListener(UserStoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
