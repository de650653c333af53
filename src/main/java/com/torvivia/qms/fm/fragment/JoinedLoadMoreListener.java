/*
 * Handles load-more for the holder's joined-posts list. It either runs a PostListTask with first
 * argument 2 on the thread pool for the next page of 10, or ends the list's load-more state.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.task.PostListTask;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.scrollview.LoadMoreListener;

class JoinedLoadMoreListener implements LoadMoreListener {
    final MainMineFragmentTabHolder holder;

    JoinedLoadMoreListener(MainMineFragmentTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadMore() {
        // The static isLoadingJoined flag blocks overlapping requests. For example,
        // joinedCurrentPage 2 with joinedPageCount 2 completes loading at once.
        if (holder.joinedCurrentPage + 1 <= holder.joinedPageCount && !MainMineFragmentTabHolder.isLoadingJoined) {
            // 上拉加载有数据，添加到数据集合
            ThreadPoolUtil.execute(new PostListTask(2, holder.joinedCurrentPage + 1, 10, holder));
        } else {
            Logger.logInfo("BbsGetPostlistAboutme", "\tmAmInPostList.onLoadMoreComplete()");
            holder.joinedList.onLoadMoreComplete();
        }
    }
}
