/*
 * Dialog button handler for BbsForums that cancels the dialog and then passes the forums screen to
 * TaskLauncher.checkLogin.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class ForumsDialogDismissListener implements View.OnClickListener {

	final BbsForums forums;
	final Dialog dialog;


	ForumsDialogDismissListener(BbsForums forums, Dialog dialog) {
		this.forums = forums;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		TaskLauncher.checkLogin(forums);
	}

}
