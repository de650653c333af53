/*
 * Opens sharing on tap only when no login is in progress. Otherwise the tap does nothing.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;

import com.torvivia.qms.fm.util.UserPrefs;

class ToolbarClickListener implements View.OnClickListener {

	final NewBbsBodyActivity activity;

	ToolbarClickListener(NewBbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!UserPrefs.isLoginStarted()) {
			activity.onShareClicked();
		}
	}
}
