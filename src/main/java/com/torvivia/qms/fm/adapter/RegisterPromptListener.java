package com.torvivia.qms.fm.adapter;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class RegisterPromptListener implements View.OnClickListener {

	Dialog dialog;
	final NewPostClickListener parent;
	RegisterPromptListener(NewPostClickListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the prompt first, then calls TaskLauncher.checkLogin with the adapter's
		// activity.
		this.dialog.cancel();
		TaskLauncher.checkLogin(parent.adapter.activity);
	}
}
