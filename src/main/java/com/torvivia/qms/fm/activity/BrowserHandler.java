package com.torvivia.qms.fm.activity;

import android.os.Handler;
import android.os.Message;

import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.QmsInfoResponse;

/**
 * Only message 509 is handled; its obj carries either a QmsInfoResponse or an ApiError.
 */
class BrowserHandler extends Handler {

	final BrowserActivity activity;

	BrowserHandler(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 509:
			if (msg.obj instanceof QmsInfoResponse) {
				QmsInfoResponse response = (QmsInfoResponse) msg.obj;
				String finalUrl = "";
				// the page to open depends on the mode the browser was started with
				switch (activity.weiboType)
				{
				case 0:
					finalUrl = response.firstUrl;
					break;
				case 1:
					finalUrl = response.secondUrl;
					break;
				case 2:
					finalUrl = response.thirdUrl;
					break;
				case 3:
					finalUrl = response.fourthUrl;
					break;
				case 4:
					finalUrl = response.fifthUrl;
					break;
				default:
				}
				activity.webView.loadUrl(finalUrl);
			} else if (msg.obj instanceof ApiError) {

			}
			break;
		}
	}
}
