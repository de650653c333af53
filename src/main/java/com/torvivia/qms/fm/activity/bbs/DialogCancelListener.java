package com.torvivia.qms.fm.activity.bbs;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class DialogCancelListener implements View.OnClickListener {

	final NewBbsBodyActivity activity;
	final Dialog dialog;

	DialogCancelListener(NewBbsBodyActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The Sina button closes the dialog and starts the Sina Weibo sign-in (checkLogin = LoginChecker).
		dialog.cancel();
		TaskLauncher.checkLogin(activity);

	}
}
