/*
 * Click handler that starts a new post through BbsForums.startNewPost.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;

class ForumsSecondActionClickListener implements View.OnClickListener {

	final BbsForums forums;

	ForumsSecondActionClickListener(BbsForums forums) {
		this.forums = forums;
	}

	@Override
	public void onClick(View v) {
		forums.startNewPost();
	}
}
