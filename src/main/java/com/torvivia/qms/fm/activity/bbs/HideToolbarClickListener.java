/*
 * Clears the menu flag and starts the hide animation on the page seek layout.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;

class HideToolbarClickListener implements View.OnClickListener {

	final NewBbsBodyActivity activity;

	HideToolbarClickListener(NewBbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.isMenuShowing = false;
		activity.pageSeekLayout.startAnimation(activity.hideAnimation);
	}

}
