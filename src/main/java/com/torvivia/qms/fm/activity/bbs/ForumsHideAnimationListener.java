/*
 * On click, marks the BbsForums pop view as hidden and starts popAnimation on its page layout.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;

class ForumsHideAnimationListener implements View.OnClickListener {

	final BbsForums forums;

	ForumsHideAnimationListener(BbsForums forums) {
		this.forums = forums;
	}

	@Override
	public void onClick(View v) {
		forums.popShown = false;
		forums.pageLayout.startAnimation(forums.popAnimation);
	}
}
