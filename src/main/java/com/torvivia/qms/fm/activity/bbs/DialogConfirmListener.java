/*
 * Closes the dialog and then starts the QZone login for the post body activity.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class DialogConfirmListener implements View.OnClickListener {

	final NewBbsBodyActivity activity;
	final Dialog dialog;

	DialogConfirmListener(NewBbsBodyActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is cancelled before the login flow starts, so it is no longer showing when
		// login begins.
		dialog.cancel();
		TaskLauncher.loginQZone(activity);
	}
}
