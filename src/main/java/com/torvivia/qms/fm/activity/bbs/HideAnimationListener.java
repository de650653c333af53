/*
 * Waits for the animation to end before changing any view, so the bar stays visible while it
 * fades; the start and repeat callbacks do nothing.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the fade-out of the bottom bar (hideAnimation): the page seek part, the comment box and the
 * bar itself are hidden and the arc menu shows again.
 */
class HideAnimationListener implements Animation.AnimationListener {
	final NewBbsBodyActivity activity;

	HideAnimationListener(NewBbsBodyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The seek and comment parts become INVISIBLE and keep their space, while the bar itself
		// goes GONE and frees its space.
		activity.pageSeekLayout.setVisibility(View.INVISIBLE);
		activity.commentLayout.setVisibility(View.INVISIBLE);
		activity.pageBar.setVisibility(View.GONE);
		activity.arcMenu.setVisibility(View.VISIBLE);
	}
}
