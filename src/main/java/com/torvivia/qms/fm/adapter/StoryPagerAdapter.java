/*
 * Presents a small array of RelativeLayout pages as a very long ViewPager by mapping each position
 * to pages[position % pages.length]. For example, with 3 pages, position 7 shows pages[1].
 * setPages has to be called before the pager instantiates a page.
 */
package com.torvivia.qms.fm.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

public class StoryPagerAdapter extends PagerAdapter {

	private RelativeLayout[] pages;
	// practically endless paging; positions wrap around the pages array
	private int pageCount = Integer.MAX_VALUE;

	public void setPages(RelativeLayout[] pages) {
		this.pages = pages;
	}

	/**
	 * Replaces the default count, for example to limit paging to the real number of pages.
	 */
	public void setCount(int count) {
		pageCount = count;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pages[arg1 % pages.length]);
	}

	/**
	 * Removing the page first lets the same view be added again when another position maps to it,
	 * because a view can have only one parent.
	 */
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).removeView(pages[arg1 % pages.length]);
		((ViewPager) arg0).addView(pages[arg1 % pages.length], 0);
		return pages[arg1 % pages.length];
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {

	}
}
