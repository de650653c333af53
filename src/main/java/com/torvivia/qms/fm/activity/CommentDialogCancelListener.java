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
		// The cancel button closes the dialog and then starts the QZone login.
		dialog.cancel();
		TaskLauncher.loginQZone(activity);
	}

}
