/*
 * Passes ViewPager page selections to ViewPageHomeFragment.updateTabSelection, so the tab buttons
 * follow swipes. Scroll progress and scroll-state changes are ignored.
 */
package com.torvivia.qms.fm.fragment;

import android.support.v4.view.ViewPager;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewPageHomeFragment homeFragment;

    public MyOnPageChangeListener(ViewPageHomeFragment homeFragment) {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageSelected(int page) {
        homeFragment.updateTabSelection(page);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
