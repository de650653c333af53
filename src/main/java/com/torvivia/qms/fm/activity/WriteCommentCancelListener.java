/*
 * On click, cancels the dialog and then calls TaskLauncher.loginQZone with WriteCommentActivity;
 * cancel also runs any cancel listener set on the dialog.
 */
package com.torvivia.qms.fm.activity;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class WriteCommentCancelListener implements View.OnClickListener {
	final WriteCommentActivity activity;
	final Dialog dialog;
	
	WriteCommentCancelListener(WriteCommentActivity act, Dialog d) {
		activity = act;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		TaskLauncher.loginQZone(activity);
	}
}
