/*
 * Both scroll callbacks return at once whatever the scroll state or visible range; the fragment
 * reference is only stored when the listener is built.
 */
package com.torvivia.qms.fm.fragment;

import android.widget.AbsListView;

/**
 * Scroll listener of the user's favourites tab. Paging runs through the list's LoadListener and its footer, so
 * scrolling itself changes nothing on the screen.
 */
class FavoriteScrollListener implements AbsListView.OnScrollListener {
    final UserFavItorFragment owner;

    FavoriteScrollListener(UserFavItorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
