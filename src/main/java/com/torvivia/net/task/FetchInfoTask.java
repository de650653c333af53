/*
 * Runs ApiManager's version check in the background and posts the returned Item as the obj of
 * message 203; with no listener the result is dropped.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;

public class FetchInfoTask extends BaseAsyncTask {
	public FetchInfoTask(MessageCallback callback) {
		this.listener = callback;
	}
	@Override
	protected Object doInBackground(Object... params) {
		return this.fetchInfo(params);
	}
	@Override
	protected void onPostExecute(Object result) {
		if (listener != null) {
			Message msg = new Message();
			msg.what = 203;
			msg.obj = result;
			listener.onMessage(msg);
		}
	}

	protected Item fetchInfo(Object... params) {
		return ApiManager.getInstance().checkVersion();
	}
	
}
