/*
 * Gives a ViewPager a list of ready-made views supplied by the caller. A page's view is added to
 * the container when it is instantiated and removed when it is destroyed, unless it is the
 * container's only remaining child. Pages are matched to views by identity.
 */
package com.torvivia.qms.fm.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

		private List<View> views ;

		/**
		 * Replacing the list first clears the previous list object in place, so any other holder
		 * of that list also sees it emptied.
		 */
		public void setViews(List<View> views) {
			if(this.views !=null){
				this.views.clear();
			}
			this.views = views;
		}

		@Override
		public int getCount() {
			return (this.views == null||this.views.isEmpty())?0:this.views.size(); 
		}

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        View v = views.get(position);
	        // keep at least one child in the container
	        if(container.getChildCount()>1){
	        	container.removeView(v);
	        }
	    }

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = views.get(position);
			container.addView(v, 0);	
			return v;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
}
