/*
 * Loads more of the works list. It requests page curPage + 1 of ten items for the registered user
 * id through TaskLauncher, showing the holder's progress dialog. Example: curPage 2 requests page
 * 3.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.scrollview.LoadMoreListener;

class MineWorksLoadMoreListener implements LoadMoreListener {
  final MainMineFragmentTabHolder holder;

  MineWorksLoadMoreListener(final MainMineFragmentTabHolder aHolder) {
    holder = aHolder;
  }

  @Override
  public void onLoadMore() {
    // begin to load more
    TaskLauncher.fetchPageWithProgress(PlaybackCore.getInstance().getRegUserId(),
        holder.pageState.curPage + 1, 10, holder.progressDialog);
  }

}
