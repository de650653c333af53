/*
 * onLoadStart and onLoadEnd both call LatestFragment.loadStories, so the start and end of a load
 * are handled alike.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.qms.fm.view.LoadListener;

/**
 * @see LoadListener
 */
class LatestFragmentListener implements LoadListener {
  final LatestFragment fragment;

  LatestFragmentListener(final LatestFragment aLatestFragment) {
    fragment = aLatestFragment;
  }

  @Override
  public void onLoadStart() {
    fragment.loadStories();
  }

  @Override
  public void onLoadEnd() {
    fragment.loadStories();
  }
}
