/*
 * Creates a post reply through ApiManager.createPostReply for an id and key, showing an optional
 * progress dialog while it runs, and passes the reply to a DetailCallback2. The reply is stored in
 * a field during doInBackground and handed on in onPostExecute, after any showing dialog is
 * closed; if no EntryRef came back, the dialog is still closed but the callback is never invoked.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.reply.EntryRef;

public class DetailTask extends BaseAsyncTask {

	private ProgressDialog dialog;
	private DetailCallback2 callback;
	private EntryRef detail;
	private int id;
	private String key;

	public DetailTask(ProgressDialog dialog, DetailCallback2 callback, int id, String key) {
		this.key = key;
		this.id = id;
		this.callback = callback;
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
		Item response = ApiManager.instance.createPostReply(id, key);
		// instanceof also rejects null, so a failed request leaves detail null.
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
