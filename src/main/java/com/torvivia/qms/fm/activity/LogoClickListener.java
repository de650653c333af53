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
		// Pending handler messages and callbacks are dropped first, so a click cancels them.
		activity.handler.removeCallbacksAndMessages(null);

		String url;
		if (activity.useDefaultImage) {
			url = AppPrefs.getDefaultLoginAdUrl();
		} else {
			url = AppPrefs.getLoginAdUrl();
		}

		// An empty URL opens nothing.
		if (!TextUtils.isEmpty(url)) {
			ActivityNav.openUrlForResult(activity, url);
		}

	}
}
