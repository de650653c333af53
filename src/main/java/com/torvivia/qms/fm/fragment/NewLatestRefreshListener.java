/*
 * Handles pull-to-refresh by making the NewLatestFragment reload its stories.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.scrollview.RefreshListener;

class NewLatestRefreshListener implements RefreshListener {
    final NewLatestFragment fragment;

    NewLatestRefreshListener(final NewLatestFragment aLatestRefreshFragment) {
        fragment = aLatestRefreshFragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadStories();
    }
}
