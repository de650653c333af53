/*
 * Fetches one page of stories with getStoryListBySubject and merges it into the single Subject
 * stored under "recommend_subject" in the PlaybackCore dataStore. The progress dialog, if given,
 * is shown before the fetch and dismissed afterwards. The handler then receives message 566
 * whatever the outcome.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.model.StoryList;
import com.torvivia.model.Subject;
import com.torvivia.net.ApiManager;
import com.torvivia.qms.fm.data.PlaybackCore;

/**
 * Task to load Recommends subject
 * */
public class RecommendSubjectTask extends BaseAsyncTask {

	final int type;
	final int page;
	final int pageSize;

	private Handler handler;
	private ProgressDialog progressDialog = null;

	public RecommendSubjectTask(ProgressDialog progressDialog, Handler handler, int type, int page, int pageSize) {
		this.handler = handler;
		this.progressDialog = progressDialog;
		this.type = type;
		this.page = page;
		this.pageSize = pageSize;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {

		// The cast requires getStoryListBySubject to return a StoryList or null. Any other Item type throws
		// ClassCastException here.
		StoryList storyList = (StoryList) ApiManager.getInstance().getStoryListBySubject(type, page, pageSize);
		// This store holds one Subject rather than a list, so subjectIndex plays no part. A null
		// store or a null response skips the merge.
		Subject subject = (Subject) PlaybackCore.getInstance().dataStore.get("recommend_subject");

		if (storyList != null && subject != null) {
			// The first load takes the response's pageInfo and storyIds objects by reference
			// instead of copying them.
			if (subject.pageInfo == null) {
				subject.pageInfo = storyList.pageInfo;
				subject.storyIds = storyList.storyIds;
			} else {
				// Page 1 replaces the stories. Other pages append the fetched page.
				if (storyList.pageInfo.curPage == 1) {
					// Example: stored ids [a,b]; a page-1 response [c] leaves [c], while a page-2
					// response [c] gives [a,b,c]. The stored pageInfo object is kept and passed to
					// copyStoryInfo.
					PlaybackCore.getInstance().copyStoryInfo(storyList.pageInfo, subject.pageInfo);
					subject.storyIds.clear();
					subject.storyIds.addAll(storyList.storyIds);
				} else {
					PlaybackCore.getInstance().copyStoryInfo(storyList.pageInfo, subject.pageInfo);
					subject.storyIds.addAll(storyList.storyIds);
				}
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
		}
		// 566 is sent even when nothing was merged.
		Message message = handler.obtainMessage(566);
		handler.sendMessage(message);
	}

}
