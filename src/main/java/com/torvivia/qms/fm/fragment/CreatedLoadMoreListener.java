/*
 * Handles load-more for the holder's created-posts list. It either runs a PostListTask with first
 * argument 1 on the thread pool for the next page of 10, or ends the list's load-more state.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.task.PostListTask;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.scrollview.LoadMoreListener;

class CreatedLoadMoreListener implements LoadMoreListener {
    final MainMineFragmentTabHolder holder;

    CreatedLoadMoreListener(MainMineFragmentTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadMore() {
        // The static isLoadingCreated flag blocks overlapping requests. For example,
        // createdCurrentPage 3 with createdPageCount 3 fails this check, so loading completes at
        // once.
        if (holder.createdCurrentPage + 1 <= holder.createdPageCount && !MainMineFragmentTabHolder.isLoadingCreated) {
            // 上拉加载有数据，添加到数据集合
            ThreadPoolUtil.execute(new PostListTask(1, holder.createdCurrentPage + 1, 10, holder));
        } else {
            Logger.logInfo("BbsGetPostlistAboutme", "\tmIcreatePostList.onLoadMoreComplete()");
            holder.createdList.onLoadMoreComplete();
        }
    }
}
