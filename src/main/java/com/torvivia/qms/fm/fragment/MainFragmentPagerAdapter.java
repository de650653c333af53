/*
 * Serves a fixed list of fragments, supplied by the caller, to a ViewPager. The page count and the
 * pages come straight from that list, and getItemPosition keeps the superclass behaviour.
 */
package com.torvivia.qms.fm.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    final ViewPageHomeFragment homeFragment;

    public MainFragmentPagerAdapter(ViewPageHomeFragment homeFragment, FragmentManager fm, ArrayList fragments) {
        super(fm);
        this.homeFragment = homeFragment;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
        // so changing the list later may not replace pages that are already attached.
        return fragments.get(index);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
