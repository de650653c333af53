/*
 * Moves the HomeFragment's viewPager back to its first page and gives it focus; viewPager must be
 * non-null when this runs.
 */
package com.torvivia.qms.fm.fragment;

class HomeResetTask implements Runnable {
    final HomeFragment fragment;

    HomeResetTask(final HomeFragment aHomeFragment) {
        fragment = aHomeFragment;
    }

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem(0);
        fragment.viewPager.requestFocus();
    }
}
