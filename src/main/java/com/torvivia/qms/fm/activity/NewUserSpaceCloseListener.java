/*
 * Click listener that closes the new-user space screen by finishing its activity on any click.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;

class NewUserSpaceCloseListener implements View.OnClickListener {
	final NewUserSpaceActivity activity;
    NewUserSpaceCloseListener(NewUserSpaceActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
