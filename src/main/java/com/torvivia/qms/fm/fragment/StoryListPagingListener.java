/*
 * Pages through the post list (type 2, 10 per page) by running PostListTask on the thread pool.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.task.PostListTask;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.LoadListener;

class StoryListPagingListener implements LoadListener {
    final MainMineFragment fragment;

    StoryListPagingListener(MainMineFragment mainMineFragment) {
        this.fragment = mainMineFragment;
    }

    @Override
    public void onLoadStart() {
        ThreadPoolUtil.execute(new PostListTask(2, 1, 10, this.fragment));
    }

    @Override
    public void onLoadEnd() {
        // Example: page 3 of 3 gives 4 > 3, so nothing is sent. No request is sent either while
        // the static amPostsLoading flag is set.
        if (this.fragment.amPostPage + 1 <= this.fragment.amPostPageCount && !MainMineFragment.amPostsLoading) {
            ThreadPoolUtil.execute(new PostListTask(2, this.fragment.amPostPage + 1, 10, this.fragment));
        }
    }
}
