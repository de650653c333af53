package com.torvivia.qms.fm.activity;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class CommentDialogCancelListener implements View.OnClickListener {

	final CommentActivity activity;
	final Dialog dialog;

	CommentDialogCancelListener(CommentActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The QQ button (qq_menu) closes the dialog and then starts the QQ login.
		dialog.cancel();
		TaskLauncher.loginQZone(activity);
	}

}
