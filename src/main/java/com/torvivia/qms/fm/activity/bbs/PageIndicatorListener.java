/*
 * Keeps the banner page dots in step with the pager and pauses the activity's auto-rotation while
 * the user drags. onPageScrolled removes the pending rotation. onPageScrollStateChanged refreshes
 * the dots and posts the rotation again after 5000 ms.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ResUtil;

class PageIndicatorListener implements OnPageChangeListener {

	final BbsActivity activity;

	PageIndicatorListener(BbsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(final int position) {
		// Ignores its position argument and reads getCurrentItem instead. The selected dot gets
		// the lit drawable and every other dot the plain one, and null entries are skipped.
		int indicatorSize = activity.pageIndicators.size();
		for (int i = 0; i < indicatorSize; i++) {
			ImageView imageView = activity.pageIndicators.get(i);
			if (activity.bannerPager.getCurrentItem() == i) {
				if (imageView != null) {
					ResUtil.setImageRes(imageView, R.drawable.indicator_light);
				}
			} else {
				if (imageView != null) {
					ResUtil.setImageRes(imageView, R.drawable.indicator);
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Fires on every scroll frame, so the rotation stays cancelled while the page is moving.
		activity.handler.removeCallbacks(activity.bannerRotator);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Passing the scroll state is harmless because onPageSelected does not use its argument.
		// This call just redraws the dots for the current item.
		onPageSelected(state);
		activity.handler.removeCallbacks(activity.bannerRotator);
		activity.handler.postDelayed(activity.bannerRotator, 5000);
	}

}
