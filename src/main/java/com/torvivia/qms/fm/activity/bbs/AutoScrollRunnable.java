/*
 * Moves the banner pager to the next page and reposts itself on the activity's handler every 5000
 * ms. It stops once the activity is finishing or has no pager, because it then posts nothing more.
 */
package com.torvivia.qms.fm.activity.bbs;

class AutoScrollRunnable implements Runnable {
	final BbsActivity activity;

	AutoScrollRunnable(BbsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (activity.isFinishing() || activity.bannerPager == null) {
			return;
		}
		// Both branches reschedule bannerRotator, so the loop keeps going whether or not a page
		// turn happens on this pass.
		if ((activity.scrollView != null && !activity.scrollView.scrolling) == false) {
			int i = activity.bannerPager.getCurrentItem();
			int adapCount = activity.bannerPager.getAdapter().getCount();
			// Wraps the page index back to the start. With 3 pages, item 0 goes to 1, and item 2
			// goes back to 0.
			i = (i + 1) < adapCount ? (i + 1) : 0;
			activity.bannerPager.setCurrentItem(i);
			// Removes any pending post before adding the new one, so only one rotation stays
			// queued at a time.
			activity.handler.removeCallbacks(activity.bannerRotator);
			activity.handler.postDelayed(activity.bannerRotator, 5000);
		} else {
			activity.handler.removeCallbacks(activity.bannerRotator);
			activity.handler.postDelayed(activity.bannerRotator, 5000);
		}
	}

}
