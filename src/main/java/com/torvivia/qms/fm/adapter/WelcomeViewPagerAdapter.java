/*
 * Feeds a list of welcome views to a ViewPager. The view for a position is inserted at index 0 of
 * the pager when instantiated, and the same list entry is removed when destroyed. A null list
 * reports zero pages.
 */
package com.torvivia.qms.fm.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class WelcomeViewPagerAdapter extends PagerAdapter { 
	// 界面列表    
	private ArrayList<View> views;      
	/**
	 * The list is kept by reference, so later changes the caller makes to it change what positions
	 * map to.
	 */
	public WelcomeViewPagerAdapter(ArrayList<View> views) {   
		this.views = views;   
	}  
	// 获得当前界面数     
	@Override   
	public int getCount() {       
		if (views != null) {            
			return views.size();           
		}        
		return 0;     
	}     
	// 断当前界面显示的是否为查看的组件对象     
	@Override   
	public boolean isViewFromObject(View arg0, Object arg1) {    
		return (arg0 == arg1); 
	} 
	// 初始化position位置的界面 
	@Override   
	public Object instantiateItem(View container, int position) {      
		((ViewPager) container).addView(views.get(position), 0);     
		return views.get(position);   
	}      
	// 销毁position位置的界面  
	@Override  
	public void destroyItem(View container, int position, Object object) {   
		((ViewPager) container).removeView(views.get(position)); 
	} 
}
