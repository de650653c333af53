/*
 * Both scroll callbacks return at once, whatever the scroll state or visible range; the activity
 * reference is only stored at construction.
 */
package com.torvivia.qms.fm.activity;

import android.widget.AbsListView;

/**
 * Scroll listener of the user's favourites list. Paging runs through the list's LoadListener and its footer, so
 * scrolling itself changes nothing on the screen.
 */
class FavoriteScrollListener implements AbsListView.OnScrollListener {
    final UserFavItorActivity owner;

    FavoriteScrollListener(UserFavItorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
