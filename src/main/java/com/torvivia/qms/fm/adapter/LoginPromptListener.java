/*
 * Cancels the login prompt dialog, then calls TaskLauncher.loginQZone with the activity of the
 * adapter behind the NewPostClickListener that showed the prompt.
 */
package com.torvivia.qms.fm.adapter;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class LoginPromptListener implements View.OnClickListener {

	Dialog dialog;
	final NewPostClickListener parent;
	LoginPromptListener(NewPostClickListener parent, Dialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
		TaskLauncher.loginQZone(parent.adapter.activity);
	}
}
