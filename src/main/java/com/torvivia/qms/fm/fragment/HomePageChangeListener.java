/*
 * Keeps the home cover pager's dot indicators and title in step with the current page, and
 * restarts the eight-second auto-scroll delay after drags. The indicator list, viewPager, handler
 * and autoScrollTask belong to the HomeFragment. The title comes from the "cover" entry of
 * PlaybackCore's dataStore.
 */
package com.torvivia.qms.fm.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torvivia.model.CoverInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ResUtil;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    HomePageChangeListener(final HomeFragment aHomeFragment) {
        fragment = aHomeFragment;
    }

    @Override
    public void onPageSelected(int arg0) {
        // The selected index comes from viewPager.getCurrentItem(), not from arg0, so the method
        // gives the same result whatever argument it is called with.
        int size = fragment.coverIndicators.size();
        View indicatorView = null;
        ImageView imgView = null;
        for (int i = 0; i < size; i++) {
            indicatorView = fragment.coverIndicators.get(i);
            imgView = (ImageView) indicatorView;
            if (fragment.viewPager.getCurrentItem() == i) {
                if (imgView != null) {
                    ResUtil.setImageRes(imgView, R.drawable.viewpager_indicator_dark);
                }
                final CoverInfo aExDataStore =
                        (CoverInfo) PlaybackCore.getInstance().dataStore
                                .get("cover");
                if (aExDataStore != null) {
                    // The title shows the title of the matching cover item, so items needs at least
                    // as many entries as indicators.
                    ResUtil.setTextById(fragment.activity, R.id.tvTitle,
                            aExDataStore.items.get(i).title);
                }

            } else {
                if (imgView != null) {
                    ResUtil.setImageRes(imgView, R.drawable.viewpager_indicator_mint);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Any scroll movement cancels the pending auto-scroll so it cannot change pages during a
        // drag; onPageScrollStateChanged posts it again.
        fragment.handler.removeCallbacks(fragment.autoScrollTask);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // arg0 here is a scroll state, not a page index; onPageSelected ignores it and refreshes
        // the indicators from the current item. Each state change then restarts the 8000 ms
        // countdown.
        onPageSelected(arg0);
        fragment.handler.removeCallbacks(fragment.autoScrollTask);
        fragment.handler.postDelayed(fragment.autoScrollTask, 8000);

    }
}
