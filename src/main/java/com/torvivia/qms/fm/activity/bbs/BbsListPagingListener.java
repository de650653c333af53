/*
 * Turns list refresh and load-more gestures into DialogRequestTask jobs on the shared thread pool,
 * always for pages of 10 on the same BbsListActivity.
 */
package com.torvivia.qms.fm.activity.bbs;

import com.torvivia.net.task.DialogRequestTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.XListViewListener;

class BbsListPagingListener implements XListViewListener {

	final BbsListActivity activity;

	BbsListPagingListener(BbsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		ThreadPoolUtil.execute(new DialogRequestTask(1, 10,
				activity));
	}

	@Override
	public void onLoadMore() {
		if (!BbsSession.isLoadingMore) {
			// The next page comes from PlaybackCore's topicInfo.meta.curPage, so curPage 3
			// requests page 4; nothing starts while BbsSession.isLoadingMore is set.
			ThreadPoolUtil.execute(new DialogRequestTask(PlaybackCore.getInstance().topicInfo.meta.curPage + 1,
					10, activity));
		}
	}

}
