/*
 * Handles pull-to-refresh on the recommendation history. It stamps the refresh time and reads the
 * StoryList cached under "recommend_history". From that it either posts message 573 or starts a
 * RecommendHistoryTask on ThreadPoolUtil for page 1 or the next page.
 */
package com.torvivia.qms.fm.activity;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvivia.model.StoryList;
import com.torvivia.net.task.RecommendHistoryTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class HistoryRecommendRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView>  {

	final HistoryRecommend recommend;

	HistoryRecommendRefreshListener(HistoryRecommend recommend){
		this.recommend = recommend;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(recommend.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		Logger.logWarning("HistoryRecommend", "onRefresh");

		// A missing cache entry is not treated specially; it falls to the page-1 request below.
		StoryList recommendHistoryList = (StoryList)PlaybackCore.getInstance().dataStore.get("recommend_history");
		if (recommendHistoryList != null && recommendHistoryList.storyIds != null && recommendHistoryList.storyIds.size() > 0) {
			// pageInfo is read only when story ids exist. At or past the last page (curPage 2,
			// pageCount 2) no request is made.
			if (recommendHistoryList.pageInfo.curPage >= recommendHistoryList.pageInfo.pageCount) {
				PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
				recommend.pullListView.getMode();
				// A pull from the start only posts 573. A pull from the end shows a toast first.
				if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
					Message msg = recommend.handler.obtainMessage(573);
					recommend.handler.sendMessage(msg);
				} else {
					ToastUtil.showToastRes(recommend,
							2131296363);
					Message msg = recommend.handler.obtainMessage(573);
					recommend.handler.sendMessage(msg);
				}
			} else {
				// The extra values 9 and 0, the page number and 10 go to ThreadPoolUtil.execute
				// with the task, for example curPage 1 passes page 2.
				ThreadPoolUtil.execute(new RecommendHistoryTask(null,
                        recommend.handler), 9, 0, recommendHistoryList.pageInfo.curPage + 1, 10);
			}
		} else {
			// A null, id-less or empty cache starts again from page 1 with the same 9, 0 and 10.
			ThreadPoolUtil.execute(new RecommendHistoryTask(null,
                    recommend.handler), 9, 0, 1, 10);
		}
	}

}
