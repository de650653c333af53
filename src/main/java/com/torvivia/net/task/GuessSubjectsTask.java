/*
 * Fetches one page of stories for a subject with getStoryListBySubject(type, page, pageSize) and
 * merges it into a Subject. The target is either the Subject passed to the constructor or the
 * entry at PlaybackCore.subjectIndex in the SubjectList stored under "guess_subjects" in the
 * shared PlaybackCore dataStore. The progress dialog, if given, is shown before the fetch and
 * dismissed afterwards. Message 564 then goes to the handler. The result is always null, so
 * callers read the updated Subject rather than the task result.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.model.StoryList;
import com.torvivia.model.Subject;
import com.torvivia.model.SubjectList;
import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

/**
 * Task for fetching subject tags
 * */
public class GuessSubjectsTask extends BaseAsyncTask {

	/**
	 * These three values go unchanged into getStoryListBySubject. Whether to replace or append is
	 * decided by the curPage in the response, not by the page field.
	 */
	final int type;
	final int page;
	final int pageSize;

	private Handler handler;
	private ProgressDialog progressDialog = null;
	/**
	 * Optional merge target. When it is null, the merge goes to the stored "guess_subjects" list
	 * instead.
	 */
	private Subject subject;

	public GuessSubjectsTask(ProgressDialog progressDialog, Handler handler, int type, int page, int pageSize) {
		this.handler = handler;
		this.progressDialog = progressDialog;
		this.type = type;
		this.page = page;
		this.pageSize = pageSize;

	}

	/**
	 * Use this constructor when the caller already holds the Subject to update; the dataStore
	 * lookup and subjectIndex are then not used.
	 */
	public GuessSubjectsTask(ProgressDialog progressDialog, Handler handler, int type, int page, int pageSize,
			Subject subject) {
		this.handler = handler;
		this.progressDialog = progressDialog;
		this.type = type;
		this.page = page;
		this.pageSize = pageSize;
		this.subject = subject;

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

		Item aitingType = ApiManager.getInstance().getStoryListBySubject(type, page, pageSize); 

		if (aitingType instanceof StoryList) {
			StoryList storyList = (StoryList) aitingType;
			if (subject == null) {
				// subjectIndex is read again at each step below, so it must point at the intended
				// subject while the task runs. If nothing is stored under this key, nothing is
				// merged.
				SubjectList subjectList = (SubjectList) PlaybackCore.getInstance().dataStore.get("guess_subjects");
				if (storyList != null && subjectList != null) {
					// A subject with no pageInfo has not been loaded yet. It takes the response's
					// pageInfo and storyIds objects by reference instead of copying them.
					if (subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).pageInfo == null) {
						subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).pageInfo = storyList.pageInfo;
						subjectList.subjects.get(PlaybackCore.getInstance().subjectIndex).storyIds = storyList.storyIds;
					} else {
						// Page 1 replaces the stored stories. Other pages append, so later
						// pages extend the list.
						if (storyList.pageInfo.curPage == 1) {
							// The stored pageInfo object is kept and handed to copyStoryInfo with
							// the new one, so other holders of that object keep the same
							// reference. Example: stored [a,b]; a page-2 response [c,d] gives
							// [a,b,c,d]; a later page-1 response [x] gives [x].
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
				if (storyList != null) {
					// This follows the same rule for the given subject: adopt on the first load,
					// replace on page 1, append otherwise.
					if (subject.pageInfo == null) {
						// On first load the subject adopts the response objects by reference, as
						// in the stored-list branch.
						subject.pageInfo = storyList.pageInfo;
						subject.storyIds = storyList.storyIds;
					} else {
						if (storyList.pageInfo.curPage == 1) {
							PlaybackCore.getInstance().copyStoryInfo(storyList.pageInfo, subject.pageInfo);
							subject.storyIds.clear();
							subject.storyIds.addAll(storyList.storyIds);
						} else {
							PlaybackCore.getInstance().copyStoryInfo(storyList.pageInfo, subject.pageInfo);
							subject.storyIds.addAll(storyList.storyIds);
						}
					}
				}
			}
		} else {
			// Nothing is merged in this case, but onPostExecute still sends 564.
			Logger.logWarning("GetSubjectListAsynctask", "aitingType != instanceof TagData");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The dialog is dismissed only if it is still showing, and this happens before the handler
		// is notified.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
		}
		// The same code 564 is sent whether the merge happened or was skipped. PartnersSubjectTask
		// also sends 564, so the handler cannot tell the two tasks apart by code.
		Message message = handler.obtainMessage(564);
		handler.sendMessage(message);
	}

}
