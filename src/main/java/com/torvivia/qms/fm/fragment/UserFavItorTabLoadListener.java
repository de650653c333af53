/*
 * Loads more for the favorites tab holder by requesting page currentPage + 1 of the holder's user
 * as a FavoriteByUserTask on the thread pool.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.task.FavoriteByUserTask;
import com.torvivia.qms.fm.activity.bbs.BbsSession;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.scrollview.LoadMoreListener;

class UserFavItorTabLoadListener implements LoadMoreListener {
  final UserFavItorFragmentTabHolder holder;

  UserFavItorTabLoadListener(final UserFavItorFragmentTabHolder aFragmentTabHolder) {
    holder = aFragmentTabHolder;
  }

  @Override
  public void onLoadMore() {
    if (!BbsSession.isLoadingMore) {
      ThreadPoolUtil.execute(new FavoriteByUserTask(holder.userId, holder.currentPage + 1, holder));
    } else {
      // Ending the list's load-more state here stops it from waiting on a request that was never
      // sent.
      holder.listView.onLoadMoreComplete();
    }
  }

}
