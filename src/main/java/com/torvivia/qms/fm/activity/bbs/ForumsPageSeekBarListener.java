/*
 * Loads a forum page chosen with a seek bar. Each progress change to a new positive page starts
 * TagLoadTask on the thread pool for that page, with 10 items, the forums handler and forumId.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.widget.SeekBar;

import com.torvivia.net.task.TagLoadTask;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

class ForumsPageSeekBarListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {

	final BbsForums forums;

	ForumsPageSeekBarListener(BbsForums forums) {
		this.forums = forums;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		progress = seekBar.getProgress();
		// Page 0 and the page already shown are only logged; for example, currentPage 3 with
		// progress 3 loads nothing.
		if (progress <= 0 || progress == forums.currentPage) {
			Logger.logWarning("BbsForums", "isShowPopMenu current_page ："
					+ forums.currentPage);
		} else if (!forums.refreshList.i()) {
			Logger.logWarning("BbsForums", "isRefreshing current_page ："
					+ progress);
			ThreadPoolUtil.execute(new TagLoadTask(null, forums.handler, progress,
					10, forums.forumId));
		}
	}
}
