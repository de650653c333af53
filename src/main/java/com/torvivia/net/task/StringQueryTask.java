/*
 * Calls ApiManager.createPost in doInBackground and keeps the response in result only if it is an
 * ItemRef. onPostExecute closes the optional progress dialog and then always calls onResult, so
 * the callback must accept null when the request fails or returns another type.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.reply.ItemRef;

/**
 * Sends a new post (title, content, image uri, forum id) to createPost, behind an optional progress
 * dialog.
 */
public class StringQueryTask extends BaseAsyncTask {
	private String title;
	private String content;
	private String imageUri;
	private int forumId;

	private ProgressDialog dialog;
	private ItemRef result;
	private StringQueryCallback callback;

	public StringQueryTask(ProgressDialog dialog,StringQueryCallback callback, String title, String content, String imageUri, int forumId) {
		this.forumId = forumId;
		this.callback = callback;
		this.title = title;
		this.content = content;
		this.imageUri = imageUri;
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
		// A null image uri is normalised to the empty string before the request.
		if (!"".equals(imageUri) && imageUri != null) {
			queryWith(imageUri);
		} else {
			queryWith("");
		}
		return super.doInBackground(params);
	}

	/**
	 * Takes the already normalised uri as a parameter that shadows the field, so the field's raw
	 * value is never sent.
	 */
	private void queryWith(String imageUri) {
		Item response = ApiManager.getInstance().createPost(title, content, imageUri, forumId);
		if (response instanceof ItemRef) {
			result = (ItemRef) response;
		}
	}

	@Override
	protected void onPostExecute(Object data) {
		super.onPostExecute(data);
		// cancel runs before dismiss, and both are skipped if the dialog is no longer showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog.dismiss();
		}
		callback.onResult(result);
	}
}
