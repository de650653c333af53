/*
 * Uploads an image file through ImageUploader.uploadImageWithType and reports the resulting URL to
 * a StringCallback. The URL is stored in a field during doInBackground, and onPostExecute treats a
 * blank URL as failure. On success the showing dialog's message changes to the success string and
 * the dialog is not closed here before onString is called. On failure the dialog shows the failure
 * string and is closed, and the callback is not called.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;

import com.torvivia.net.upload.ImageUploader;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StringUtil;

public class ImageUploadTask extends BaseAsyncTask {

	private ProgressDialog dialog;
	private File img;
	private String imageUrl;
	/**
	 * Passed unchanged with the file to uploadImageWithType.
	 */
	private int type;
	private StringCallback callback;

	/**
	 * Used only to look up the success and failure message strings.
	 */
	private Context context2;

	public ImageUploadTask(Context context, ProgressDialog dialog, File imgFile, StringCallback callback, int type) {
		this.img = imgFile;
		this.callback = callback;
		this.dialog = dialog;
		this.context2 = context;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		imageUrl = ImageUploader.uploadImageWithType(img, type);
		Logger.logInfo("BWCore", "BbsUpImgAsyncTask  imgUri:" + imageUrl);
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Object data) {
		super.onPostExecute(data);
		if (!StringUtil.isBlank(imageUrl)) {
			if (dialog != null && dialog.isShowing()) {
				dialog.setMessage(context2.getResources().getString(R.string.string_conversation_toast_imgsuccess));
			}
			callback.onString(imageUrl);
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.setMessage(context2.getResources().getString(R.string.string_conversation_toast_imgfail));
				dialog.cancel();
				dialog.dismiss();
			}
			Logger.logInfo("BWCore", "BbsUpImgAsyncTask  onPostExecute imgUri");
		}
	}

}
