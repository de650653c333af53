/*
 * Click handler that asks BbsForums to show its pop view.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;

class ForumsActionClickListener implements View.OnClickListener {

	final BbsForums forums;

	ForumsActionClickListener(BbsForums forums) {
		this.forums = forums;
	}

	@Override
	public void onClick(View v) {
		forums.showPopView();
	}
}
