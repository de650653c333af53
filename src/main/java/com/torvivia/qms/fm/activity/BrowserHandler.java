package com.torvivia.qms.fm.activity;

import android.os.Handler;
import android.os.Message;

import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.ShareAuth;

/**
 * Only message 509 is handled; its obj carries either a ShareAuth (the app's pages) or an ApiError.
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
			if (msg.obj instanceof ShareAuth) {
				ShareAuth response = (ShareAuth) msg.obj;
				String finalUrl = "";
				// the page to open depends on the mode the browser was started with
				switch (activity.weiboType)
				{
				case 0:
					finalUrl = response.sinaWeiboUrl;
					break;
				case 1:
					finalUrl = response.neteaseWeiboUrl;
					break;
				case 2:
					finalUrl = response.weixinUrl;
					break;
				case 3:
					finalUrl = response.homeUrl;
					break;
				case 4:
					finalUrl = response.qqWeiboUrl;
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
