/*
 * Wraps the base task's work in a progress dialog. The dialog is created on first onPreExecute and
 * reused if the task runs again; the background step calls ApiManager.clearNotify before
 * delegating to the base implementation, and the dialog is closed before the base onPostExecute
 * handles the result, so the listener never sees it still open.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import com.torvivia.net.ApiManager;

public class ProgressTask extends BaseAsyncTask {
	
	private Context context;
	private ProgressDialog progressDialog;

	public ProgressTask(Context c) {
		context = c;
	}

	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		return progressDialog;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		ProgressDialog dialog = getProgressDialog();
		dialog.setMessage(context.getResources().getString(2131296288));
		if (!dialog.isShowing()) {
			dialog.show();
		}	
	}

	@Override
	protected Object doInBackground(Object... params) {
		ApiManager.getInstance().clearNotify();
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		ProgressDialog dialog = progressDialog;
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
}
