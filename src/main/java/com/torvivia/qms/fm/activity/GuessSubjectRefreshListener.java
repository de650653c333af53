/*
 * Handles pull-to-refresh on a GuessSubject list. It stamps the refresh time and checks the
 * subject's cached story ids and page info. From that it posts message 573 to the handler,
 * requests page 1, or requests the next page. GuessSubjectsTask runs on ThreadPoolUtil with 15
 * items per page.
 */
package com.torvivia.qms.fm.activity;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvivia.net.task.GuessSubjectsTask;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class GuessSubjectRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	final GuessSubject subject;

	GuessSubjectRefreshListener(GuessSubject subject) {
		this.subject = subject;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(subject.getApplicationContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		Logger.logWarning("GuessSubject", "onRefresh");

		// With no subject loaded, no request is made; only 573 is posted.
		if (subject.subject == null) {
			Message msg = subject.handler.obtainMessage(573);
			subject.handler.sendMessage(msg);
		} else {
			// Null story ids fetch page 1 with the loading dialog shown.
			if (subject.subject.storyIds == null) {
				ThreadPoolUtil.execute(new GuessSubjectsTask(subject.loadingDialog, subject.handler,
						subject.subject.id, 1, 15));
			} else {
				// An empty list also fetches page 1, but without a dialog.
				if (subject.subject.storyIds.size() <= 0) {
					ThreadPoolUtil.execute(new GuessSubjectsTask(null, subject.handler, subject.subject.id, 1,
							15));
				} else {
					// pageInfo is read only here, where the ids are non-empty. At or past the last
					// page, for example 4 of 4, no request is made.
					if (subject.subject.pageInfo.curPage >= subject.subject.pageInfo.pageCount) {
						PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
						subject.listView.getMode();
						// A pull from the start only posts 573. A pull from the end adds a toast
						// first.
						if (currentMode == PullToRefreshBase.Mode.PULL_FROM_START) {
							Message msg = subject.handler.obtainMessage(573);
							subject.handler.sendMessage(msg);

						} else {
							ToastUtil.showToastRes(subject, 2131296363);

							Message msg = subject.handler.obtainMessage(573);
							subject.handler.sendMessage(msg);
						}
					} else {
						// Otherwise the next page is requested, for example curPage 1 of 3 asks
						// for page 2.
						ThreadPoolUtil.execute(new GuessSubjectsTask(null, subject.handler,
								subject.subject.id, subject.subject.pageInfo.curPage + 1,
								15));
					}
				}
			}
		}
	}

}
