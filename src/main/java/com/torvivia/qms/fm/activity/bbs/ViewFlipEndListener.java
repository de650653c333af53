/*
 * When the animation ends, hides the page seek layout and arc menu, shows the comment layout and
 * page bar, and slides the comment layout in.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torvivia.qms.fm.R;

class ViewFlipEndListener implements Animation.AnimationListener {

	final NewBbsBodyActivity activity;

	ViewFlipEndListener(NewBbsBodyActivity activity) {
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
		// The views are made visible before the slide-in starts, so the comment layout can be seen
		// while it animates.
		activity.pageSeekLayout.setVisibility(View.INVISIBLE);
		activity.commentLayout.setVisibility(View.VISIBLE);
		activity.arcMenu.setVisibility(View.INVISIBLE);
		activity.pageBar.setVisibility(View.VISIBLE);
		Animation animation2 = AnimationUtils.loadAnimation(activity,
				R.anim.activity_translate_in);
		activity.commentLayout.startAnimation(animation2);
	}
}
