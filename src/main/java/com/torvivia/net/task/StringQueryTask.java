package com.torvivia.net.task;

import android.app.ProgressDialog;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.reply.ItemRef;

/**
 * Sends keyA, keyB, keyC and mode to createPost, behind an optional progress dialog.
 */
public class StringQueryTask extends BaseAsyncTask {
	private String keyA;
	private String keyB;
	private String keyC;
	private int mode;

	private ProgressDialog dialog;
	private ItemRef result;
	private StringQueryCallback callback;

	public StringQueryTask(ProgressDialog dialog,StringQueryCallback callback, String keyA, String keyB, String keyC, int mode) {
		this.mode = mode;
		this.callback = callback;
		this.keyA = keyA;
		this.keyB = keyB;
		this.keyC = keyC;
		this.dialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(dialog!=null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A null keyC is normalised to the empty string before the request.
		if (!"".equals(keyC) && keyC != null) {
			queryWith(keyC);
		} else {
			queryWith("");
		}
		return super.doInBackground(params);
	}

	private void queryWith(String key) {
		Item response = ApiManager.getInstance().createPost(keyA, keyB, key, mode);
		if (response instanceof ItemRef) {
			result = (ItemRef) response;
		}
	}

	@Override
	protected void onPostExecute(Object data) {
		super.onPostExecute(data);
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog.dismiss();
		}
		// Called even when the request failed, so the callback must accept a null result.
		callback.onResult(result);
	}
}
