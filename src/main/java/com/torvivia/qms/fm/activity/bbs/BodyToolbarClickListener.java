/*
 * Handles a toolbar tap on the post body screen. When no login is in progress, it hides an open
 * comment menu and opens sharing. Otherwise it shows the comment menu.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;

import com.torvivia.qms.fm.util.UserPrefs;

class BodyToolbarClickListener implements View.OnClickListener {

	final NewBbsBodyActivity activity;

	BodyToolbarClickListener(NewBbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!UserPrefs.isLoginStarted()) {
			if (activity.isMenuShowing) {
				activity.hideCommentMenu();
			}
			activity.onShareClicked();
		} else {
			activity.showCommentMenu();
		}
	}
}
