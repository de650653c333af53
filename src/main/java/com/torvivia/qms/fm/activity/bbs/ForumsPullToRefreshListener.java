/*
 * Pages a forum list one page at a time: a asks for the page before currentPage and b for the page
 * after it. Each first stamps the loading layout with the current date and time. It then either
 * starts TagLoadTask for 10 items on the thread pool, or, when the page is out of range, shows a
 * toast and sends message 573 to the forums handler.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.os.Message;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.p;
import com.torvivia.net.task.TagLoadTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class ForumsPullToRefreshListener implements p<ListView> {

	final BbsForums forums;

	ForumsPullToRefreshListener(BbsForums forums) {
		this.forums = forums;
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(forums.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		int i = 0;
		int j = 1;
		// If PlaybackCore has no subjectCache with pages, j stays 1, so a always loads page 1.
		if ((PlaybackCore.getInstance().subjectCache != null)
				&& (PlaybackCore.getInstance().subjectCache.pages != null)) {
			i = forums.currentPage - 1;
			j = i;
		}
		// With the cache present, currentPage 1 gives j = 0, so no load starts and the toast and
		// message 573 follow instead.
		if (j >= 1) {
			ThreadPoolUtil.execute(new TagLoadTask(null, forums.handler, j,
					10, forums.forumId));
		} else {
			ToastUtil.showToastRes(forums, 2131296340);
			Message message = forums.handler
					.obtainMessage(573);
			// Message 573 goes to the handler in each case where no load is started.
			forums.handler.sendMessage(message);
		}
	}

	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(forums.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		int i = 0;
		int j = 1;
		// Here too, without cached pages, j stays 1, so b loads page 1 whenever totalPage is at
		// least 1.
		if ((PlaybackCore.getInstance().subjectCache != null)
				&& (PlaybackCore.getInstance().subjectCache.pages != null)) {
			i = forums.currentPage + 1;
			j = i;
		}
		// Example: currentPage 4 with totalPage 4 gives j = 5, which fails this check.
		if (j <= forums.totalPage) {
			ThreadPoolUtil.execute(new TagLoadTask(null, forums.handler, j,
					10, forums.forumId));
		} else {
			ToastUtil.showToastRes(forums, 2131296363);
			Message message = forums.handler
					.obtainMessage(573);
			forums.handler.sendMessage(message);
		}
	}
}
