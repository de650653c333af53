/*
 * Starts UserWorksLoadTask loads for UserStoryActivity's user with the activity as callback: page
 * 1 at the start of the list, the next page at the end.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.net.task.UserWorksLoadTask;
import com.torvivia.qms.fm.activity.bbs.BbsSession;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.LoadListener;

class UserStoryPagingListener implements LoadListener {
	final UserStoryActivity activity;
	
	UserStoryPagingListener(UserStoryActivity act) {
		activity = act;
	}
	
	@Override
	public void onLoadStart() {
		// 获取第一页数据
		ThreadPoolUtil.execute(new UserWorksLoadTask(activity.userId, 1, activity));
	}

	@Override
	public void onLoadEnd() {
		// More is requested only while the shared static BbsSession.isLoadingMore is false; this
		// listener never sets it. Example: pageIndex 4 requests page 5.
		if (BbsSession.isLoadingMore == false) {
			ThreadPoolUtil.execute(new UserWorksLoadTask(activity.userId, 
						activity.pageIndex + 1, activity));
		}
	}
}
