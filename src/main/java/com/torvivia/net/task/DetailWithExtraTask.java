/*
 * Works like DetailTask but calls ApiManager.createReplyToReply with id, key and an extra int in
 * doInBackground. An EntryRef response is kept in a field; onPostExecute closes the optional
 * progress dialog if it is showing and then passes that reply to the DetailCallback2. A null or
 * non-EntryRef response means the dialog is still closed but the callback is skipped.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.reply.EntryRef;
import com.torvivia.qms.fm.util.Logger;

public class DetailWithExtraTask extends BaseAsyncTask {

	private ProgressDialog dialog;
	private DetailCallback2 callback;
	private EntryRef detail;
	private int id;
	private String key;
	/**
	 * Passed unchanged as the third argument of createReplyToReply.
	 */
	private int extra;

	public DetailWithExtraTask(ProgressDialog dialog, DetailCallback2 callback, int id, String key, int extra) {
		this.key = key;
		this.id = id;
		this.callback = callback;
		this.extra = extra;
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		Logger.logInfo("fabiaocuowu", "BbsReplayReplayost doInBackground");
		Item response = ApiManager.instance.createReplyToReply(id, key, extra);
		if (response instanceof EntryRef) {
			detail = (EntryRef) response;
		}
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Object data) {
		super.onPostExecute(data);
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog.dismiss();
		}
		if (detail != null) {
			callback.onDetail(detail);
		}
	}

}
