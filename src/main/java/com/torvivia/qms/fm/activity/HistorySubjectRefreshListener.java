/*
 * Handles pull-to-refresh on the topic history. It stamps the refresh time and reads the TopicInfo
 * cached under "latest_topic". From that it ends the refresh, posts message 573, or runs an
 * UpdateStatusTask on ThreadPoolUtil. The task receives a page number and 4, and results reach the
 * activity through its handler.
 */
package com.torvivia.qms.fm.activity;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvivia.model.TopicInfo;
import com.torvivia.net.task.UpdateStatusTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class HistorySubjectRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final HistorySubjectActivity activity;

	HistorySubjectRefreshListener(HistorySubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Cached under "latest_topic"; when it is absent, no request is made and the
		// refresh ends at once.
		TopicInfo latestTopicInfo = (TopicInfo) PlaybackCore.getInstance().dataStore.get(
				"latest_topic");
		if (latestTopicInfo == null) {
			activity.pullListView.onRefreshComplete();
		} else {
			// Missing page info, or a null or empty topic list, restarts from page 1.
			if (latestTopicInfo.pageInfo == null || latestTopicInfo.topics == null
					|| latestTopicInfo.topics.size() <= 0) {
				Logger.logWarning("HistorySubjectActivity", "onRefresh 1");
				ThreadPoolUtil.execute(new UpdateStatusTask(null, activity.handler), 1,
						4);
			} else {
				// At or past the last page, for example curPage 5 with pageCount 5, no request is
				// made.
				if (latestTopicInfo.pageInfo.curPage >= latestTopicInfo.pageInfo.pageCount) {
					PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
					activity.pullListView.getMode();
					// A pull from the start only posts 573. A pull from the end shows a toast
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
					// Logs the page about to be requested, for example "onRefresh page3" when
					// curPage is 2.
					Logger.logWarning("HistorySubjectActivity",
							"onRefresh page" + (latestTopicInfo.pageInfo.curPage + 1));
					// The next page number is passed with 4 to ThreadPoolUtil.execute, and no
					// dialog is given to the task.
					ThreadPoolUtil.execute(new UpdateStatusTask(null, activity.handler),
							latestTopicInfo.pageInfo.curPage + 1, 4);
				}
			}

		}
	}

}
