/*
 * Fetches one page of stories for a subject with getStoryListBySubject(type, page, pageSize). It
 * merges the page into the subject at PlaybackCore.subjectIndex in the SubjectList stored under
 * "Partners_subject" in the shared dataStore. The progress dialog, if given, is shown before the
 * fetch and dismissed afterwards. Message 564 is then sent to the handler, whether or not anything
 * was merged.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.model.StoryList;
import com.torvivia.model.SubjectList;
import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

/**
 * Task for fetching partners subject
 * */
public class PartnersSubjectTask extends BaseAsyncTask {

	/**
	 * These three values go unchanged to the API. Replace versus append is chosen by the curPage
	 * in the response.
	 */
	final int type;
	final int page;
	final int pageSize;
	
	private Handler handler;
	private ProgressDialog progressDialog = null;

	public PartnersSubjectTask(ProgressDialog progressDialog, Handler handler,int	type,int page,int pageSize) {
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

		Item aitingType = ApiManager.getInstance().getStoryListBySubject(type,page,pageSize);

		if (aitingType instanceof StoryList) {
			StoryList storyList = (StoryList) aitingType;
			// If no list is stored under this key, the merge is skipped. subjectIndex is read
			// again at each step, so it must stay on the intended subject while the task runs.
			SubjectList subjectList = (SubjectList) PlaybackCore.getInstance().dataStore.get("Partners_subject");
			if (storyList != null && subjectList != null) {
				// The first load adopts the response's pageInfo and storyIds objects by reference.
				if (subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).pageInfo == null) {
					subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).pageInfo = storyList.pageInfo;
					subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).storyIds = storyList.storyIds;
				} else {
					// Page 1 replaces the stored stories. Any other page appends, so each
					// later page extends the same list.
					if (storyList.pageInfo.curPage == 1) {
						// The existing pageInfo object is kept and given to copyStoryInfo.
						// Example: stored ids [a,b]; page 3 returns [e] and the list becomes
						// [a,b,e]; page 1 returns [x] and it becomes [x].
						PlaybackCore.getInstance().copyStoryInfo(storyList.pageInfo,
								subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).pageInfo);
						subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).storyIds.clear();
						subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).storyIds
								.addAll(storyList.storyIds);
					} else {
						PlaybackCore.getInstance().copyStoryInfo(storyList.pageInfo,
								subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).pageInfo);
						subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).storyIds
								.addAll(storyList.storyIds);
					}
				}
			}
		} else {
			// On a non-StoryList response nothing is merged, and 564 is still sent.
			Logger.logWarning("GetSubjectListAsynctask", "aitingType != instanceof TagData");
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
		Message message = handler.obtainMessage(564);
		handler.sendMessage(message);
	}

}
