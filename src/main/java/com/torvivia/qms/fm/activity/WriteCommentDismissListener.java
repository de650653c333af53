package com.torvivia.qms.fm.activity;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class WriteCommentDismissListener implements View.OnClickListener {
	final WriteCommentActivity activity;
	final Dialog dialog;
	
	WriteCommentDismissListener(WriteCommentActivity act, Dialog d) {
		activity = act;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed first, then the Sina Weibo sign-in (checkLogin = LoginChecker) starts.
		dialog.cancel();
		TaskLauncher.checkLogin(activity);
	}
}
