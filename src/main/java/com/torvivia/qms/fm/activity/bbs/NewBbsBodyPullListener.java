/*
 * Pages through the replies of one story in NewBbsBodyActivity: a loads currentPage - 1 and b
 * loads currentPage + 1. Each load is a ReplyListTask with 10 items, the activity's progressBar
 * and its storyId. It does not load when noPosts is set, when a request is already running, or
 * when the target page is out of range. In those cases it shows a toast and sends message 573 to
 * the activity handler.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.p;
import com.torvivia.net.task.ReplyListTask;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class NewBbsBodyPullListener implements p<ListView> {

	final NewBbsBodyActivity activity;

	NewBbsBodyPullListener(NewBbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
		// noPosts is checked before the last-updated label is set, so an empty story keeps its old
		// label.
		if (activity.noPosts) {
			ToastUtil.showToastRes(activity, 2131296341);
			Message message = activity.handler
					.obtainMessage(573);
			activity.handler.sendMessage(message);
		} else {
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// BbsSession.isRequesting is a static flag that ScrollToBottomTouchListener also
			// checks.
			if (!BbsSession.isRequesting
					&& ((activity.currentPage - 1 >= 1))) {
				ThreadPoolUtil.execute(new ReplyListTask(
						activity.progressBar,
						null,
						activity,
						activity.storyId,
						activity.currentPage - 1,
						10));
			} else {
				ToastUtil.showToastRes(activity, 2131296340);
				Message message = activity.handler
						.obtainMessage(573);
				activity.handler.sendMessage(message);
			}
		}

	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
		// The same noPosts check comes first for the next-page direction.
		if (activity.noPosts) {
			ToastUtil.showToastRes(activity, 2131296341);
			Message message = activity.handler
					.obtainMessage(573);
			activity.handler.sendMessage(message);
		} else {
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			if (!BbsSession.isRequesting
					&& ((activity.currentPage + 1 <= activity.totalPages))) {
				ThreadPoolUtil.execute(new ReplyListTask(
						activity.progressBar,
						null,
						activity,
						activity.storyId,
						activity.currentPage + 1,
						10));
			} else {
				ToastUtil.showToastRes(activity, 2131296363);
				Message message = activity.handler
						.obtainMessage(573);
				activity.handler.sendMessage(message);
			}
		}
	}

}
