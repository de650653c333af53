/*
 * Fetches the stories of one topic, whose id is the first execute parameter. It puts them into the
 * StoryInfo stored under "recommend_topic" in the PlaybackCore dataStore. There is no paging:
 * every successful fetch replaces the whole story list. The progress dialog, if given, is shown
 * and then dismissed, and message 567 goes to the handler whatever happened.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.model.StoryInfo;
import com.torvivia.model.StoryList;
import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

public class RecommendTopicTask extends BaseAsyncTask {

	private Handler handler;
	private ProgressDialog progressDialog;

	public RecommendTopicTask(ProgressDialog progressDialog, Handler handler) {
		this.handler = handler;
		this.progressDialog = progressDialog;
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

		// params[0] must be an Integer. A missing or non-Integer parameter throws before any
		// request is made.
		int topicId = ((Integer) params[0]).intValue();
		Item aitingType = ApiManager.getInstance().getStoryListByTopic(topicId);
		// the request may return no data, so check it before use
		if (aitingType != null) {
			if (aitingType instanceof StoryList) {
				StoryList storyList = (StoryList) aitingType;
				StoryInfo topic = (StoryInfo) PlaybackCore.getInstance().dataStore.get("recommend_topic");
				if (topic != null) {
					// The first fetch adopts the response list by reference. Later fetches clear
					// and refill the existing list, so anything already holding that list sees the
					// new stories.
					if (topic.storyIds == null) {
						topic.storyIds = storyList.storyIds;
					} else {
						topic.storyIds.clear();
						topic.storyIds.addAll(storyList.storyIds);
					}
				}
			} else {
				// A non-StoryList response changes nothing, and 567 is still sent.
				Logger.logWarning("GetRecommendTopicAsyncTask", "aitingType != instanceof TagData");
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
		Message message = handler.obtainMessage(567);
		handler.sendMessage(message);
	}

}
