/*
 * Handles pull-to-refresh on the latest story list, which pages by cursor instead of page numbers.
 * It stamps the refresh time and reads the StoryInfo cached under "latest_story". It then ends the
 * refresh or starts a LatestStoryTask on ThreadPoolUtil, whose results reach the story screen
 * through its handler.
 */
package com.torvivia.qms.fm.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvivia.model.StoryInfo;
import com.torvivia.net.task.LatestStoryTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

class LatestStoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final LatestStory story;

    LatestStoryRefreshListener(LatestStory story) {
        this.story = story;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils
                .formatDateTime(
                        story.getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL
                );

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        Logger.logWarning("LatestStory", "onRefresh");

        StoryInfo latestStory = (StoryInfo) PlaybackCore.getInstance().dataStore
                .get("latest_story");

        // Without cached "latest_story" data, no request is made and the refresh ends.
        if (latestStory == null) {
            story.pullListView.onRefreshComplete();
        } else {
            // Null or empty story ids send an empty string as the cursor instead of the stored
            // one.
            if (latestStory.storyIds == null || latestStory.storyIds.size() <= 0) {
                ThreadPoolUtil.execute(new LatestStoryTask(null, story.handler, ""));
            } else {
                // With ids present, the cursor comes from the data store's latestCursor. No
                // last-page check is made here, so every such pull issues a request.
                ThreadPoolUtil.execute(new LatestStoryTask(null, story.handler,
                        PlaybackCore.getInstance().dataStore.latestCursor));
            }
        }
    }

}
