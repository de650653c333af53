/*
 * Handles pull-to-refresh on the hot story list. It stamps the refresh time and reads the
 * StoryInfo cached under "hot_story". From that it ends the refresh, posts message 573, or runs a
 * HotStoryTask on ThreadPoolUtil for page 1 or the next page, with 10 items per page.
 */
package com.torvivia.qms.fm.activity;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvivia.model.StoryInfo;
import com.torvivia.net.task.HotStoryTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class HotRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final HotActivity activity;

	HotRefreshListener(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		Logger.logWarning("HotActivity", "onRefresh");

		// Cached under "hot_story"; when it is absent, no request is made and the
		// refresh ends at once.
		StoryInfo hotStory = (StoryInfo) PlaybackCore.getInstance().dataStore.get("hot_story");

		if (hotStory == null) {
			activity.pullListView.onRefreshComplete();
		} else {
			// Null or empty story ids restart from page 1, showing the activity's progress dialog.
			if (hotStory.storyIds == null || hotStory.storyIds.size() <= 0) {
				ThreadPoolUtil.execute(new HotStoryTask(activity.progressDialog, 1, 10,
						activity.handler));
			} else {
				// pageInfo is read only when ids exist. At or past the last page (3 of 3) no
				// request is made.
				if (hotStory.pageInfo.curPage >= hotStory.pageInfo.pageCount) {
					PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
					activity.pullListView.getMode();
					// A pull from the start only posts 573. A pull from the end adds a toast
					// first.
					if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
						Message msg = activity.handler.obtainMessage(573);
						activity.handler.sendMessage(msg);

					} else {
						ToastUtil.showToastRes(activity, 2131296363);
						Message msg = activity.handler.obtainMessage(573);
						activity.handler.sendMessage(msg);
					}
				} else {
					// Otherwise the next page loads with no dialog, for example curPage 1 of 4
					// requests page 2.
					ThreadPoolUtil.execute(new HotStoryTask(null, hotStory.pageInfo.curPage + 1, 10,
							activity.handler));
				}
			}
		}

	}

}
