/*
 * Loads one page of the post list through ApiManager.getPostList, guarded by the static
 * BbsSession.isLoadingMore flag. The flag is set just before the request, so a second task that
 * reaches doInBackground while it is still true skips the request and returns null. onPostExecute
 * closes the optional progress dialog, clears the flag so the next load can run, and calls
 * onLoaded on the ResultCallback when one was given.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.activity.bbs.BbsSession;

public class DialogRequestTask extends BaseAsyncTask {

	private int page;
	private int pageSize;
	private ResultCallback callback;
	private ProgressDialog progressDialog;

	/**
	 * Without a dialog, onPreExecute and onPostExecute skip all dialog handling.
	 */
	public DialogRequestTask(int page, int pageSize, ResultCallback callback) {
		this.page = page;
		this.pageSize = pageSize;
		this.callback = callback;
	}

	public DialogRequestTask(ProgressDialog dialog, int page, int pageSize, ResultCallback callback) {
		this.page = page;
		this.pageSize = pageSize;
		this.callback = callback;
		this.progressDialog = dialog;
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
		if (!BbsSession.isLoadingMore) {
			BbsSession.isLoadingMore = true;
			Item requestResult = ApiManager.getInstance().getPostList(page, pageSize);
			return requestResult;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
		BbsSession.isLoadingMore = false;
		if (callback != null) {
			callback.onLoaded(null);
		}
	}
}
