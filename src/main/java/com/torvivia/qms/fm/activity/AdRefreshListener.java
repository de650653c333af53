/*
 * Handles a pull-to-refresh on the ad activity's list. It stamps the pull header with the current
 * date and time, then queues a StoryListLoadTask on the thread pool. The task is built with null
 * and the activity's handler, and TYPE_LOAD_MORE is passed alongside it.
 */
package com.torvivia.qms.fm.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvivia.net.task.StoryListLoadTask;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

class AdRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ADActivity activity;
    AdRefreshListener(ADActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // FORMAT_ABBREV_ALL shortens month and weekday names, which keeps the label compact in the
        // header.
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        Logger.logWarning("ADActivity", "onRefresh");
        ThreadPoolUtil.execute(new StoryListLoadTask(null,
                activity.handler),
                StoryListLoadTask.TYPE_LOAD_MORE);
    }
}
