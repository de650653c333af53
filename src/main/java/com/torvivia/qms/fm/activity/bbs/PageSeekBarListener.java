/*
 * Loads a reply page when the seek bar on the post body screen moves to a new page.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.widget.SeekBar;

import com.torvivia.net.task.ReplyListTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class PageSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final NewBbsBodyActivity activity;

	PageSeekBarListener(NewBbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress,
			boolean fromUser) {
		// With no replies, any bar movement shows a toast and loads nothing.
		if (activity.noPosts) {
			ToastUtil.showToastRes(activity, R.string.no_reply);
			return;
		}
		int page = seekbar.getProgress();
		// Page 0 and the page already shown are skipped, and so is any move while
		// BbsSession.isRequesting is set. This means only a move to a different page of 1 or more
		// starts ReplyListTask.
		if (page > 0 && page != activity.currentPage) {
			if (!BbsSession.isRequesting) {
				ThreadPoolUtil.execute(new ReplyListTask(activity.progressBar,
						null, activity, activity.storyId, page, 10));
			}
		} else {
			// Only the page-0 and same-page cases reach this log. A move blocked by a running
			// request logs nothing.
			Logger.logWarning("NewBbsBodyActivity",
					"onProgressChanged current_page ：" + activity.currentPage);
		}
	}
}
