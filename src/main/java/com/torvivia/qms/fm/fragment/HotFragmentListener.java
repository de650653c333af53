/*
 * onLoadStart and onLoadEnd both call HotFragment.loadMore, so the two events are not told apart.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.qms.fm.view.LoadListener;

/**
 * @see LoadListener
 */
class HotFragmentListener implements LoadListener {
  final HotFragment fragment;

  HotFragmentListener(final HotFragment aLatestFragment) {
    fragment = aLatestFragment;
  }

  @Override
  public void onLoadStart() {
    fragment.loadMore();
  }

  @Override
  public void onLoadEnd() {
    fragment.loadMore();
  }
}
