/*
 * onLoadStart and onLoadEnd both call NewHomeFragment.loadMoreLatestStories, so the start and end
 * of a load are handled alike.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.qms.fm.view.LoadListener;

class NewHomeFragmentListener implements LoadListener {
    final NewHomeFragment fragment;

    NewHomeFragmentListener(final NewHomeFragment aNewHomeFragment) {
        fragment = aNewHomeFragment;
    }

    @Override
    public void onLoadStart() {
        fragment.loadMoreLatestStories();
        
    }

    @Override
    public void onLoadEnd() {
        fragment.loadMoreLatestStories();
        
    }
}
