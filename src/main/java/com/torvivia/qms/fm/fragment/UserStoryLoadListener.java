/*
 * Pages a user's works for UserStoryFragment. A load start fetches page 1 and a load end fetches
 * page + 1, each as a UserWorksLoadTask on the thread pool that reports back to the fragment.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.task.UserWorksLoadTask;
import com.torvivia.qms.fm.activity.bbs.BbsSession;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.LoadListener;

class UserStoryLoadListener implements LoadListener {
    final UserStoryFragment fragment;

    UserStoryLoadListener(final UserStoryFragment aUserStoryFragment) {
        fragment = aUserStoryFragment;
    }

    @Override
    public void onLoadStart() {
        ThreadPoolUtil.execute(new UserWorksLoadTask(fragment.userId, 1, fragment));
    }

    @Override
    public void onLoadEnd() {
        // While the shared BbsSession.isLoadingMore flag is set, a load end requests nothing.
        if (!BbsSession.isLoadingMore) {
            ThreadPoolUtil.execute(new UserWorksLoadTask(fragment.userId, fragment.page + 1, fragment));
        }

    }
}
