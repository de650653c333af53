/*
 * On a pull, stamps the header with the current time and reloads the cached recommended topic. The
 * StoryInfo under "recommend_topic" supplies the story id, which is passed to the thread pool
 * alongside a RecommendTopicTask that reports to the activity's messageHandler.
 */
package com.torvivia.qms.fm.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvivia.model.StoryInfo;
import com.torvivia.net.task.RecommendTopicTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

class RecommendTopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RecommendTopic activity;

    RecommendTopicRefreshListener(RecommendTopic topic) {
        activity = topic;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(
                activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        Logger.logWarning("GuessSubject", "RecommendTopic");
        StoryInfo info = (StoryInfo) PlaybackCore.getInstance().dataStore
                .get("recommend_topic");
        // With no topic cached no task starts, so the pull's refresh state is ended here directly.
        if (info == null) {
            activity.listView.onRefreshComplete();
        } else {
            ThreadPoolUtil.execute(new RecommendTopicTask(null,
                    activity.messageHandler), info.storyId);
        }
    }
}
