/*
 * Loads more for the user story tab holder by requesting the holder's next page of works, page +
 * 1, as a UserWorksLoadTask on the thread pool, with the holder receiving the result. Example:
 * page 4 requests page 5.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.task.UserWorksLoadTask;
import com.torvivia.qms.fm.activity.bbs.BbsSession;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.scrollview.LoadMoreListener;

class UserStoryTabLoadListener implements LoadMoreListener {
  final UserStoryFragmentTabHolder holder;

  UserStoryTabLoadListener(final UserStoryFragmentTabHolder aFragmentTabHolder) {
    holder = aFragmentTabHolder;
  }

  @Override
  public void onLoadMore() {
    // If BbsSession.isLoadingMore is set, the list's load-more state is stopped instead of
    // requesting page + 1.
    if (!BbsSession.isLoadingMore) {
      ThreadPoolUtil.execute(new UserWorksLoadTask(holder.userId, holder.page + 1, holder));
    } else {
      holder.listView.onLoadMoreComplete();
    }

  }

}
