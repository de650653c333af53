package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.net.ApiManager;

/**
 * Async task for loading banners
 * */
public class ClearDataTask extends BaseAsyncTask {

	private Handler handler;
	private ProgressDialog progressDialog = null;
	
	public ClearDataTask(ProgressDialog progressDialog, Handler handler) {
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

		// Only getTagList is called, and its return value is discarded.
		ApiManager.getInstance().getTagList(); 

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
		// 565 is sent after the dialog closes, whatever getTagList did.
		Message  message = handler.obtainMessage(565);
		handler.sendMessage(message);
	}

	
}
