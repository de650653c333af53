/*
 * onLoadStart and onLoadEnd both call NewHomeFragment.loadMoreHotStories, so the two load events
 * are handled alike.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.qms.fm.view.LoadListener;

class NewHomeRefreshListener implements LoadListener {
    final NewHomeFragment fragment;

    NewHomeRefreshListener(final NewHomeFragment aNewHomeFragment) {
        fragment = aNewHomeFragment;
    }

    @Override
    public void onLoadStart() {
        fragment.loadMoreHotStories();
        
    }

    @Override
    public void onLoadEnd() {
        fragment.loadMoreHotStories();
        
    }

}
