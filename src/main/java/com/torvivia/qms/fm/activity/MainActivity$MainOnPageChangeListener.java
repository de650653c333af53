/*
 * Forwards each page selection of the main view pager to the activity's selectTab, so the tab
 * icons follow swipes; scroll callbacks are ignored.
 */
package com.torvivia.qms.fm.activity;

import android.support.v4.view.ViewPager;

class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;
	
	public MainOnPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);
	}
}
