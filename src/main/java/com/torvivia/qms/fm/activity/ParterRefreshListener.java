/*
 * Handles a pull on the partners list by loading the next page of the selected subject. It stamps
 * the header with the time, then reads the cached SubjectList under "Partners_subject" and the
 * selected subjectIndex from PlaybackCore. It then queues a 15-item PartnersSubjectTask for page 1
 * or the following page. When nothing is cached, or every page is loaded, it sends message 573 to
 * the activity's messageHandler instead.
 */
package com.torvivia.qms.fm.activity;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvivia.model.SubjectList;
import com.torvivia.net.task.PartnersSubjectTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class ParterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ParterActivity activity;

    ParterRefreshListener(ParterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        Logger.logWarning("GuessSubject", "onRefresh");
        Message msg;
        SubjectList subjectList = (SubjectList) PlaybackCore.getInstance().dataStore
                .get("Partners_subject");
        // The index must be a valid position in subjects, or the get calls below throw
        // IndexOutOfBoundsException.
        int index = PlaybackCore.getInstance().subjectIndex;
        if (subjectList != null  &&  subjectList.subjects != null) {
            // A subject with no story list yet loads page 1 with the activity's progress dialog.
            // An empty list also loads page 1, but without a dialog.
            if (subjectList.subjects.get(index).storyIds == null) {
                ThreadPoolUtil.execute(new PartnersSubjectTask(
                        activity.progressDialog, activity.messageHandler,
                        subjectList.subjects.get(index).id, 1, 15));
            } else if (subjectList.subjects.get(index).storyIds.size() <= 0) {
                ThreadPoolUtil.execute(new PartnersSubjectTask(null,
                        activity.messageHandler,
                        subjectList.subjects.get(index).id, 1, 15));
            } else if (subjectList.subjects.get(index).pageInfo.curPage < subjectList.subjects
                    .get(index).pageInfo.pageCount) {
                // Example: curPage 2 of pageCount 5 requests page 3. At curPage 5 of 5 the else
                // branch runs instead.
                ThreadPoolUtil.execute(new PartnersSubjectTask(null,
                        activity.messageHandler,
                        subjectList.subjects.get(index).id,
                        subjectList.subjects.get(index).pageInfo.curPage + 1, 15));
            } else {
                PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
                activity.listView.getMode();
                // A pull from the start sends 573 quietly. A pull from the end shows the
                // no-more-data toast first.
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    msg = activity.messageHandler
                            .obtainMessage(573);
                    activity.messageHandler.sendMessage(msg);
                } else {
                    ToastUtil.showToastRes(activity,
                            R.string.no_more_datas);
                    msg = activity.messageHandler
                            .obtainMessage(573);
                    activity.messageHandler.sendMessage(msg);

                }
            }
        } else {
            // Nothing cached, or no subjects: no task is queued and only 573 is sent.
            msg = activity.messageHandler
                    .obtainMessage(573);
            activity.messageHandler.sendMessage(msg);
        }
    }
}
