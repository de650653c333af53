/*
 * Dialog button handler for BbsBodyActivity that cancels the dialog first and then passes the
 * activity to a TaskLauncher login call.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class BodyCancelDialogListener implements View.OnClickListener {

	final BbsBodyActivity activity;
	final Dialog dialog;

	BodyCancelDialogListener(BbsBodyActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		TaskLauncher.loginQZone(activity);
	}

}
