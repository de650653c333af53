/*
 * On each touch of the BbsBodyActivity scroll view, checks whether the view is scrolled exactly to
 * the bottom. If so, it requests the next reply page with ReplyListTask, using the load-more
 * progress and text views.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.MotionEvent;
import android.view.View;

import com.torvivia.net.task.ReplyListTask;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

class ScrollToBottomTouchListener implements View.OnTouchListener {

	final BbsBodyActivity activity;

	ScrollToBottomTouchListener(BbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 最后一个子控件的高减去滚动条滑动的距离,
		// 再跟大控件的高相减,为0表示滑到底部了
		int scrollY = activity.scrollView.getChildAt(activity.scrollView.getChildCount() - 1)
				.getHeight()
				- activity.scrollView.getScrollY() - activity.scrollView.getHeight();
		// Only an exact zero counts: content height 2000, scrollY 1200 and view height 800 give 0,
		// while one pixel short skips loading.
		if (scrollY == 0) {
			// loadMoreLayout becomes unclickable at the bottom even when no request is started.
			activity.loadMoreLayout.setClickable(false);
			// 继续加载
			if (!BbsSession.isRequesting &&
					(activity.currentPage + 1 <= activity.totalPages)) {
				ThreadPoolUtil.execute(new ReplyListTask(
						activity.loadMoreProgress,
						activity.loadMoreText,
						activity,
						activity.storyId,
						activity.currentPage + 1, 10));
			}
		}
		// Returns false so the scroll view still receives the touch and keeps scrolling.
		return false;
	}

}
