/*
 * Starts CommentByStoryTask loads for StoryCommentActivity's story, passing the activity as the
 * task's callback.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.net.task.CommentByStoryTask;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.LoadListener;

class StoryCommentPagingListener implements LoadListener {
	final StoryCommentActivity activity;
	
	StoryCommentPagingListener(StoryCommentActivity act) {
		activity = act;
	}
	
	@Override
	public void onLoadStart() {
		// 获取最新10条数据
		ThreadPoolUtil.execute(new CommentByStoryTask(activity.storyId, 1, 10, activity));
	}
	
	@Override
	public void onLoadEnd() {
		// 获取下10条数据
		ThreadPoolUtil.execute(new CommentByStoryTask(activity.storyId, activity.currentPage+1, 10, activity));
	}
}
