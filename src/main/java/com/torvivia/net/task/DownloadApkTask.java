/*
 * Downloads an app update package in the background. It asks ApiManager.updateDownload for the
 * package; the download address arrives as an ApiError with code 302 whose message holds the URL.
 * While DownloadUtil saves the file as bufferDir plus the given type plus ".apk", a registered
 * receiver forwards progress broadcasts to the same listener, and afterwards message 211 carries
 * the saved path, or null on any failure or missing redirect.
 */
package com.torvivia.net.task;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.upload.DownloadUtil;
import com.torvivia.qms.fm.util.FileUtil;

public class DownloadApkTask extends BaseAsyncTask {
	private final String apkAction = "com.torvivia.qms.fm.download.apk";

	public DownloadApkTask(MessageCallback callback) {
		listener = callback;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return download(params);
	}

	protected String download(Object... params) {
		String url = null;
		// params[0] names the saved file; params[1] must be an Integer or the cast throws.
		String extra = String.valueOf(params[0]);
		int num = (Integer) params[1];

		try {
			IntentFilter intentFilter = new IntentFilter(apkAction);
			// Registered before the download starts so progress broadcasts from it reach the
			// listener.
			context.registerReceiver(progressReceiver, intentFilter);

			Item item = ApiManager.getInstance().updateDownload(num);
			if (item instanceof ApiError) {
				ApiError error = (ApiError) item;

				// the download address comes back as a 302 redirect
				if (302 == error.errorCode) {
					String downloadUrl = error.message;
					String filePath = FileUtil.createFilePath(
							FileUtil.bufferDir, extra, ".apk");
					if (DownloadUtil.download(context, downloadUrl, filePath,
							apkAction)) {
						url = filePath;
					}
				}

			}
			context.unregisterReceiver(progressReceiver);
		} catch (Exception e) {
			url = null;
		}

		return url;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (listener != null) {
			Message msg = new Message();
			msg.what = 211;
			msg.obj = result;
			listener.onMessage(msg);
		}
	}

	public BroadcastReceiver progressReceiver = new DownloadProgressReceiver(this);

}
