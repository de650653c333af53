/*
 * Finishes UserSpaceActivity when the view it is attached to is clicked.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;

class UserSpaceBackListener implements View.OnClickListener {
	final UserSpaceActivity activity;
	
	UserSpaceBackListener(UserSpaceActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
