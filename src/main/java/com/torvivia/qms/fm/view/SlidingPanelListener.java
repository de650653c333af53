/*
 * Connects SlidingLayout's callbacks to SlidingActivity's backgroundView and finish, reading the
 * activity's fields directly.
 */
package com.torvivia.qms.fm.view;

import android.view.View;

/**
 * Hears SlidingActivity's panel: while it slides the screenshot behind it moves with it by the
 * activity's slideOffset; once it has slid fully off the activity finishes without a transition.
 */
public class SlidingPanelListener {

	final SlidingActivity activity;

	SlidingPanelListener(SlidingActivity activity) {
		this.activity = activity;
	}

	public void onPanelSlide(View panel, float offset) {
		View background = activity.backgroundView;
		if (background != null) {
			// The background's left edge runs from -slideOffset at offset 0 to 0 at offset 1;
			// slideOffset 300 at offset 0.5 gives -150.
			int left = (int) (activity.slideOffset * (offset - 1));
			background.offsetLeftAndRight(left - background.getLeft());
		}
	}

	public void onPanelOpened(View panel) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}

	public void onPanelClosed(View panel) {
	}
}
