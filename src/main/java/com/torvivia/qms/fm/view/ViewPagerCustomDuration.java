/*
 * A ViewPager whose page-scroll duration can be scaled by a factor passed to its scroller.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerCustomDuration extends ViewPager {
	private FixedSpeedScroller scroller;

	
	/**
	 * 
	 * @param ratio
	 *            比率
	 */
	public void setScrollDurationFactor(double ratio) {
		// When there is no scroller, the call has no effect.
		if (scroller != null) {
			scroller.setScaleFactor(ratio);
		}
	}

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

}
