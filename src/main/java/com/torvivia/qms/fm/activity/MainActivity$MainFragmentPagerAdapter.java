/*
 * Supplies the main view pager with pages taken straight from the owning activity's fragments
 * list. The list must be built before this adapter is attached, and each position indexes that
 * list directly.
 */
package com.torvivia.qms.fm.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainFragmentPagerAdapter extends FragmentPagerAdapter {
	final MainActivity activity;

	public MainFragmentPagerAdapter(MainActivity activity,
			FragmentManager fm) { 
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
