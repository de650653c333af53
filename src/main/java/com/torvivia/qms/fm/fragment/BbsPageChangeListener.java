/*
 * Keeps the indicator images and auto-scroll timer of a BbsFragment's ViewPager in step with
 * paging. A page selection repaints every indicator. Any scroll movement cancels the pending
 * autoScrollTask on the fragment's handler. Each scroll-state change repaints the indicators and
 * re-posts that task 5000 ms later, so the timer restarts after every change.
 */
package com.torvivia.qms.fm.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ResUtil;

class BbsPageChangeListener implements ViewPager.OnPageChangeListener {
    final BbsFragment bbsFragment;

    BbsPageChangeListener(BbsFragment bbsFragment) {
        this.bbsFragment = bbsFragment;
    }

    @Override
    public void onPageSelected(int index) {
        int count = bbsFragment.indicatorViews.size();
        for (int i = 0; i < count; i++) {
            ImageView iv = (ImageView) bbsFragment.indicatorViews.get(i);
            // This checks the pager's current item, not the index argument, so the right indicator
            // is still highlighted when onPageScrollStateChanged passes a scroll state in place of
            // a page.
            if (bbsFragment.viewPager.getCurrentItem() == i) {
                if (null != iv) {
                    ResUtil.setImageRes(iv, R.drawable.bbs_item_num_selected);
                }
            } else {
                if (null != iv) {
                    ResUtil.setImageRes(iv, R.drawable.bbs_item_num_unselected);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        bbsFragment.handler.removeCallbacks(bbsFragment.autoScrollTask);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        onPageSelected(arg0);
        bbsFragment.handler.removeCallbacks(bbsFragment.autoScrollTask);
        bbsFragment.handler.postDelayed(bbsFragment.autoScrollTask, 5000L);
    }
}
