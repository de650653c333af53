/*
 * Intercepts touches on BbsBodyActivity views while the user is not logged in. An ACTION_DOWN then
 * triggers checkShareBinding and is consumed; every other touch passes through.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.MotionEvent;
import android.view.View;

import com.torvivia.qms.fm.util.UserPrefs;

class BodyTouchListener implements View.OnTouchListener {

	final BbsBodyActivity activity;

	BodyTouchListener(BbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		//如果未登陆
		if (!UserPrefs.isLoginStarted() && event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.checkShareBinding();
			return true;
		}
		return false;
	}

}
