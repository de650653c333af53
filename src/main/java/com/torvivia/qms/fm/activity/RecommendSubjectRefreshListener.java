/*
 * On a pull, loads further pages of the recommended subject cached under "recommend_subject",
 * always in 15-item RecommendSubjectTask requests. With no subject cached it just ends the
 * refresh. With no page info or no stories it queues page 1. Past the last page it shows a toast
 * and sends 573, and otherwise it queues the next page.
 */
package com.torvivia.qms.fm.activity;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvivia.model.Subject;
import com.torvivia.net.task.RecommendSubjectTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class RecommendSubjectRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RecommendSubject activity;

    RecommendSubjectRefreshListener(RecommendSubject subject) {
        this.activity = subject;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        Logger.logWarning("GuessSubject", "onRefresh");
        Message msg;
        Subject subject = (Subject) PlaybackCore.getInstance().dataStore
                .get("recommend_subject");
        if (subject == null) {
            activity.listView.onRefreshComplete();
        } else {
            // pageInfo is tested first, so a missing page record goes straight to page 1 before
            // storyIds is read.
            if (subject.pageInfo == null
                    || subject.storyIds.size() <= 0) {
                ThreadPoolUtil.execute(new RecommendSubjectTask(null,
                        activity.messageHandler, subject.id, 1, 15));
            } else if (subject.pageInfo.curPage >= subject.pageInfo
                    .pageCount) {
                ToastUtil.showToastRes(activity,
                        R.string.no_more_datas);
                msg = activity.messageHandler
                        .obtainMessage(573);
                activity.messageHandler.sendMessage(msg);
            } else {
                // Example: curPage 2 of pageCount 3 asks for page 3. At curPage 3 of 3 the toast
                // branch above runs instead.
                ThreadPoolUtil.execute(new RecommendSubjectTask(null,
                        activity.messageHandler, subject.id,
                        subject.pageInfo.curPage + 1, 15));
            }
        }
    }
}
