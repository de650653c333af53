/*
 * Handles pull-to-refresh on the comment list. It stamps the refresh time, then reads the cached
 * comment page from PlaybackCore's data store. From that it picks one of three actions: post
 * message 573 to the activity's handler, request page 1, or request the next page. The network
 * work runs on ThreadPoolUtil, and results reach the activity through its handler.
 */
package com.torvivia.qms.fm.activity;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvivia.net.task.CommentRefreshTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class CommentRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final CommentActivity activity;

	CommentRefreshListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Formats the current time with both date and time, abbreviated, for the loading header.
		String label = DateUtils.formatDateTime(activity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		Logger.logWarning("CommentActivity", "onRefresh");

		// With no cached comment page, no request is made; only message 573 is posted.
		if (PlaybackCore.getInstance().dataStore.commentPage == null) {
			Message msg = activity.handler.obtainMessage(573);
			activity.handler.sendMessage(msg);
		} else {
			// A page with a null or empty comment list restarts from page 1, using 10 per page and
			// the activity's progress dialog.
			if (PlaybackCore.getInstance().dataStore.commentPage.comments == null
					|| PlaybackCore.getInstance().dataStore.commentPage.comments.size() <= 0) {
				ThreadPoolUtil
						.execute(new CommentRefreshTask(activity.progressDialog,
                                activity.storyId, 1,
								10, activity.handler));

			} else {
				// At or past the last page (for example curPage 3 of pageCount 3), no request is
				// made.
				if (PlaybackCore.getInstance().dataStore.commentPage.page.curPage >= PlaybackCore
						.getInstance().dataStore.commentPage.page.pageCount) {
					PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
					activity.refreshList.getMode();
					// A pull from the start only posts 573. A pull from the end also shows a toast
					// before posting it.
					if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
						Message msg = activity.handler.obtainMessage(573);
						activity.handler.sendMessage(msg);

					} else {
						ToastUtil.showToastRes(activity, 2131296363);

						Message msg = activity.handler.obtainMessage(573);
						activity.handler.sendMessage(msg);
					}
				} else {
					// Otherwise the next page is fetched with no dialog, for example curPage 2 of
					// 5 requests page 3.
					ThreadPoolUtil.execute(new CommentRefreshTask(null,
                            activity.storyId, PlaybackCore.getInstance().dataStore.commentPage.page.curPage + 1,
							10, activity.handler));
				}
			}
		}
	}

}
