/*
 * Calls getTopicList with two Integer execute parameters, the id and a second value, and discards
 * the response. It always returns 0. onPostExecute dismisses the dialog and then reports
 * completion. With no handler, it sends the listener a message with what 242 and arg1 0; otherwise
 * it sends 569 to the handler.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.net.ApiManager;

public class UpdateStatusTask extends BaseAsyncTask {

	private Handler handler = null;

	private ProgressDialog progressDialog;

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchData(params);
	}

	public UpdateStatusTask(ProgressDialog progressDialog, Handler handler) {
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

	/**
	 * params[0] and params[1] must both be Integers. The 0 returned here becomes arg1 on the
	 * listener path.
	 */
	protected Integer fetchData(Object... params) {
		int id = (Integer) params[0];
		int x = (Integer) params[1];

		ApiManager.getInstance().getTopicList(id, x);

		return Integer.valueOf(0);
	}

	@Override
	protected void onPostExecute(Object obj) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog.cancel();
			}

		}

		// The handler decides the path: a null handler sends the listener message, and a non-null
		// handler sends 569 only.
		if (handler == null) {
			Message message = new Message();
			message.what = 242;
			message.arg1 = ((Integer) obj).intValue();
			listener.onMessage(message);
		} else {
			Message message = handler.obtainMessage(569);
			handler.sendMessage(message);
		}

	}

}
