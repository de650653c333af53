/*
 * Pages a user's favorites for UserFavItorFragment. A load start fetches page 1 and a load end
 * fetches currentPage + 1, each as a FavoriteByUserTask on the thread pool that reports back to
 * the fragment.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.task.FavoriteByUserTask;
import com.torvivia.qms.fm.activity.bbs.BbsSession;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.LoadListener;

class UserFavItorLoadListener implements LoadListener {
  final UserFavItorFragment fragment;

  UserFavItorLoadListener(final UserFavItorFragment aUserFavItorFragment) {
    fragment = aUserFavItorFragment;
  }

  @Override
  public void onLoadStart() {
    ThreadPoolUtil.execute(new FavoriteByUserTask(fragment.userId, 1, fragment));
  }

  @Override
  public void onLoadEnd() {
    // While the shared BbsSession.isLoadingMore flag is set, a load end requests nothing and
    // leaves the list as it is.
    if (!BbsSession.isLoadingMore) {
      ThreadPoolUtil.execute(new FavoriteByUserTask(fragment.userId, fragment.currentPage + 1, fragment));
    }
  }

}
