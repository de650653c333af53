/*
 * Only page selection matters here: scroll progress and scroll state callbacks are ignored.
 */
package com.torvivia.qms.fm.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the guide's dots along with the page after a swipe.
 */
class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
	final WelcomeActivity activity;

	WelcomePageChangeListener(WelcomeActivity act) {
		activity = act;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is the zero-based index of the page that is now selected.
		activity.updateDots(position);
	}
}
