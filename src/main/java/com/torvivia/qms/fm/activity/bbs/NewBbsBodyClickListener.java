/*
 * Click handler that opens the NewBbsBodyActivity page menu through showPageMenu.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;

class NewBbsBodyClickListener implements View.OnClickListener {

	final NewBbsBodyActivity activity;

	NewBbsBodyClickListener(NewBbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPageMenu();
	}
}
