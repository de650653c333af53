/*
 * Advances a HomeFragment's cover ViewPager one page every eight seconds, wrapping to page 0 after
 * the last. It does this by reposting the fragment's autoScrollTask on the fragment's handler.
 */
package com.torvivia.qms.fm.fragment;

class HomeAutoScrollTask implements Runnable {
    final HomeFragment fragment;

    HomeAutoScrollTask(final HomeFragment aHomeFragment) {
        fragment = aHomeFragment;
    }

    @Override
    public void run() {
        // Returning here posts nothing, so the cycle stops while isActive is set or the activity
        // is finishing, until something posts the task again.
        if (fragment.isActive) {
            return;
        }
        if (fragment.activity.isFinishing()) {
            return;
        }
        if (fragment.viewPager != null) {
            if ((fragment.scrollView == null) || (fragment.scrollView.scrolling)) {
                int nextWeight = fragment.viewPager.getCurrentItem() + 1;
                if (nextWeight >= fragment.viewPager.getAdapter().getCount()) {
                    nextWeight = 0;
                }
                fragment.viewPager.setCurrentItem(nextWeight);
                // Removing pending callbacks first keeps at most one queued run of the task.
                fragment.handler.removeCallbacks(fragment.autoScrollTask);
                fragment.handler.postDelayed(fragment.autoScrollTask, 8000);
            } else {
                fragment.handler.removeCallbacks(fragment.autoScrollTask);
                fragment.handler.postDelayed(fragment.autoScrollTask, 8000);
            }

        }
    }
}
