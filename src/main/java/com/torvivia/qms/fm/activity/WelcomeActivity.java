/*
 * Runs the guide: a ViewPager over three image pages, with a row of dots under it that marks the
 * current page. The last page uses a different layout from the others. Btngotomain leaves for
 * MainActivity with a zoom transition. The page-change and dot-click listeners are given this
 * activity. updateDots and goToPage keep currentPage, the dot states and the pager in step.
 */
package com.torvivia.qms.fm.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.WelcomeViewPagerAdapter;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.ResUtil;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {

	/**
	 * The array length sets the number of pages and the number of dots read from the layout.
	 */
	private static final int[] guideImages = { R.drawable.guide_one,
			R.drawable.guide_two, R.drawable.guide_three };

	/** ViewPager */
	private ViewPager viewPager;
	private WelcomeViewPagerAdapter pagerAdapter;

	/**
	 * Shared with the adapter, which is built on the empty list. The pages are added before the
	 * adapter is set on the pager.
	 */
	private ArrayList<View> pages;

	/** 底部小点图片 */
	private ImageView[] dots;

	/** 记录当前选中位置 */
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_page);
		initViews();
		setupPages();
	}

	private void gotoMain() {
		// The guide finishes itself after starting main, so back does not return to it. The
		// transition override is guarded for API level 5 and up.
		ActivityNav.startActivityWithFlags(this, MainActivity.class,
				Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT, 0);
		this.finish();
		if (Build.VERSION.SDK_INT >= 5) {
			overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
	}

	private void initViews() {
		pages = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		pagerAdapter = new WelcomeViewPagerAdapter(pages);
	}

	@SuppressWarnings("deprecation")
	private void setupPages() {
		LayoutInflater inflater = this.getLayoutInflater();
		View view;
		// Every image except the last uses guide_page_content; the last one uses
		// guide_page_list_item instead.
		for (int index = 0; index < guideImages.length - 1; ++index) {
			view = inflater.inflate(R.layout.guide_page_content, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.img);
			imageView.setImageResource(guideImages[index]);
			pages.add(view);
		}
		view = inflater.inflate(R.layout.guide_page_list_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.img);
		imageView.setImageResource(guideImages[guideImages.length - 1]);
		pages.add(view);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
		// 设置底部小点
		setupDots();
		TaskLauncher.clearFavorite(0);
	}

	/**
	 * Public with a single View parameter, the signature a layout's onClick attribute requires.
	 */
	public void Btngotomain(View view) {
		gotoMain();
	}

	/**
	 * 设置底部小点
	 */
	private void setupDots() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.guide_viewgroup);
		// guide_viewgroup must have at least as many children as there are images. Dot i is child
		// i and carries i as its tag. A disabled dot marks the current page, starting with page 0.
		dots = new ImageView[guideImages.length];
		// 循环取得小点图片
		for (int i = 0; i < guideImages.length; i++) {
			dots[i] = (ImageView) linearLayout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(new WelcomeTabClickListener(this));
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
		}
		currentPage = 0;
		dots[currentPage].setEnabled(false);// 选中状态
	}

	/**
	 * 当滑动状态改变时， 设置当前的小点为选中状态
	 */
	final void updateDots(int position) {
		// Out-of-range positions and the current page are ignored. Example: on page 0, position 2
		// disables dot 2, enables dot 0 again and sets currentPage to 2.
		if (position < 0 || position > guideImages.length - 1
				|| currentPage == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentPage].setEnabled(true);
		currentPage = position;
	}

	/**
	 * 把ViewPager设置为对应的位置showPosition
	 * 
	 * @param showPosition
	 *            ，记录最新的位置
	 */
	final void goToPage(int showPosition) {
		// Positions outside 0 to guideImages.length - 1 are ignored; valid ones go to the pager.
		if (showPosition < 0 || showPosition >= guideImages.length) {
			return;
		}
		viewPager.setCurrentItem(showPosition);// 把ViewPager设置为对应的位置showPosition
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the pages built from guide_page_content have their img background recycled; the
		// last page is left as is.
		for (int index = 0; index < guideImages.length - 1; ++index) {
			View view = pages.get(index);
			ResUtil.recycleBackgroundById(view, R.id.img, true);
		}
	}

}
