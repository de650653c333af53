/*
 * Advances a BbsFragment's banner ViewPager one page at a time, wrapping to the first page after
 * the last, and reposts itself on the fragment's handler every five seconds. It reads the
 * fragment's viewPager, pullScrollView, handler and autoScrollTask fields directly.
 */
package com.torvivia.qms.fm.fragment;

class BbsAutoScrollTask implements Runnable {
    final BbsFragment fragment;

    BbsAutoScrollTask(final BbsFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void run() {
        if (fragment.viewPager != null) {
            if ((fragment.pullScrollView == null) || (fragment.pullScrollView.scrolling)) {
                int nextWeight = fragment.viewPager.getCurrentItem() + 1;
                // Wraps to page 0. With 4 pages, current item 3 gives 4, which equals the count,
                // so the pager returns to 0.
                if (nextWeight >= fragment.viewPager.getAdapter().getCount()) {
                    nextWeight = 0;
                }
                fragment.viewPager.setCurrentItem(nextWeight);
                // Removing any pending run before posting keeps at most one run of the task
                // queued.
                fragment.handler.removeCallbacks(fragment.autoScrollTask);
                fragment.handler.postDelayed(fragment.autoScrollTask, 5000);
            } else {
                fragment.handler.removeCallbacks(fragment.autoScrollTask);
                fragment.handler.postDelayed(fragment.autoScrollTask, 5000);
            }

        }

    }
}
