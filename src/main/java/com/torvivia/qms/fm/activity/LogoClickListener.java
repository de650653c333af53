package com.torvivia.qms.fm.activity;

import android.text.TextUtils;
import android.view.View;

import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.AppPrefs;

class LogoClickListener implements View.OnClickListener {

	final LogoActivity activity;

	LogoClickListener(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url;
		if (activity.useDefaultImage) {
			url = AppPrefs.getDefaultLoginAdUrl();
		} else {
			url = AppPrefs.getLoginAdUrl();
		}

		// An empty URL opens nothing and leaves the timer running. Otherwise the pending handler
		// messages are dropped, and the return from the ad moves on (onActivityResult).
		if (!TextUtils.isEmpty(url)) {
			activity.handler.removeCallbacksAndMessages(null);
			ActivityNav.openUrlForResult(activity, url);
		}

	}
}
