/*
 * Checks the Weibo login state by passing a LoginCheckCallback to WeiboManager.ensureUserInfo.
 * That callback calls back into notifyResult, which sends the listener a message with what 233 and
 * arg1 set to 0 for success or -1 for failure. The task itself always returns null, so the
 * listener message is the only place the outcome appears. The dialog is shown in onPreExecute and
 * dismissed in onPostExecute.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Message;

import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.weibo.WeiboManager;

/**
 * Task that checks the Weibo login state and reports it to the listener
 * */
public class LoginCheckTask extends BaseAsyncTask {

	static final String TAG = LoginCheckTask.class.getSimpleName();

	private ProgressDialog progressDialog;

	public LoginCheckTask(MessageCallback listener, ProgressDialog progressDialog) {
		this.listener = listener;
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
	protected Object doInBackground(Object[] params) {
		return fetchData(params);
	}

	protected Item fetchData(Object... params) {

		WeiboManager.ensureUserInfo(new LoginCheckCallback(this));
		return null;
	}

	/**
	 * Only code reaches the listener, as arg1; msg and url are not put into the message. With no
	 * listener the result is dropped.
	 */
	void notifyResult(int code, String msg, String url) {
		if (listener != null) {
			Message message = new Message();
			message.what = 233;
			message.arg1 = code;
			listener.onMessage(message);
		}
	}

	@Override
	protected void onPostExecute(Object obj) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}
		}
	}

}
