/*
 * All the work waits for onAnimationEnd, so popLayout stays visible through the whole animation
 * and the arc menu returns only after it has finished; start and repeat do nothing.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the hide animation of the page pop (popAnimation): the pop goes away and the arc menu shows
 * again.
 */
class ForumsPopAnimationListener implements Animation.AnimationListener {
	final BbsForums forums;

	ForumsPopAnimationListener(BbsForums forums) {
		this.forums = forums;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		forums.popLayout.setVisibility(View.GONE);
		forums.arcMenu.setVisibility(View.VISIBLE);
	}
}
