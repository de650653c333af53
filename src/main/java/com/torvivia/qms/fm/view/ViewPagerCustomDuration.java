package com.torvivia.qms.fm.view;

import android.support.v4.view.ViewPager;

public class ViewPagerCustomDuration extends ViewPager {
	private FixedSpeedScroller scroller;

	
	/**
	 * 
	 * @param ratio
	 *            比率
	 */
	public void setScrollDurationFactor(double ratio) {
		// Does nothing while no scroller is present.
		if (scroller != null) {
			scroller.setScaleFactor(ratio);
		}
	}

	protected ViewPagerCustomDuration() {
		super(null);

	}

}
