/*
 * Click listener that finishes UserSpaceActivity; the clicked view is not used.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;

class UserSpaceCloseListener implements View.OnClickListener {
	final UserSpaceActivity activity;
	
	UserSpaceCloseListener(UserSpaceActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
