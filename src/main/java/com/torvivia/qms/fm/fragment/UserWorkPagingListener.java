/*
 * Requests pages of the registered user's works through TaskLauncher, 10 per page, shown with the
 * fragment's progress dialog.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.view.LoadListener;

class UserWorkPagingListener implements LoadListener {
    final MainMineFragment fragment;

    UserWorkPagingListener(MainMineFragment mainMineFragment) {
        this.fragment = mainMineFragment;
    }

    @Override
    public void onLoadStart() {
        TaskLauncher.fetchPageWithProgress(PlaybackCore.getInstance().getRegUserId(), 1, 10, this.fragment.progressDialog);
    }

    @Override
    public void onLoadEnd() {
        // Uses the fragment's current page number plus one, so curPage must be updated after each
        // load for paging to advance.
        TaskLauncher.fetchPageWithProgress(PlaybackCore.getInstance().getRegUserId(), this.fragment.pageInfo.curPage + 1, 10, this.fragment.progressDialog);
    }
}
