/*
 * Click listener whose every click finishes the new-user space activity, the same action as the
 * close listener.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;

class NewUserSpaceFinishListener implements View.OnClickListener {
	final NewUserSpaceActivity activity;
    NewUserSpaceFinishListener(NewUserSpaceActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
