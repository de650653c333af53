/*
 * Pages through a fixed list of views in a ViewPager. The view for a position is added to the
 * pager when it is instantiated, and the passed object is removed when it is destroyed. With the
 * no-argument constructor the list stays null, so the pager reports zero pages.
 */
package com.torvivia.qms.fm.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
		private List<View> views ;

		public GuidePagerAdapter() {
		}

		public GuidePagerAdapter(List<View> views) {
			this.views = views;
		}

		
		@Override
		public int getCount() {
			return views==null?0:views.size(); 
		}

	    @Override
	    public void destroyItem(View container, int position, Object object) {  
	        ((ViewPager) container).removeView((View)object);
	    }
	    
		@Override
		public Object instantiateItem(View container, int position) {
			View v = views.get(position);
			((ViewPager) container).addView(v);	
			return v; 
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) { 
			return arg0 == arg1;
		}
}
