/*
 * Shows another user's profile: a header with avatar, cover, name, region and gender and level
 * badges sits above a ViewPager of list tabs, and scrolling the current list slides the header up
 * and fades in its bar. The user arrives as a serialized UserInfo in the launching intent.
 * bindUser copies it into fields and refreshHeader paints them. Each onResume fetches the user
 * again on the thread pool, and onUserLoaded repaints. A roleType of 1 gets a two-tab adapter; any
 * other value gets a single tab. Both adapters register each page fragment by position and give it
 * this activity as scroll listener, so list scrolls come back through onScroll.
 */
package com.torvivia.qms.fm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.task.FavoriteCallback;
import com.torvivia.net.task.UserCallback;
import com.torvivia.net.task.UserTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.fragment.UserFavItorFragmentTabHolder;
import com.torvivia.qms.fm.fragment.UserStoryFragmentTabHolder;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.MarqueeTextView;
import com.torvivia.qms.fm.view.SlidingActivity;
import com.torvivia.scrollview.PagerSlidingTabStrip;
import com.torvivia.scrollview.ScrollListener;

public class NewUserSpaceActivity extends SlidingActivity implements
		OnPageChangeListener, FavoriteCallback, UserCallback, ScrollListener {

	/**
	 * Same object as this, set in onCreate; refreshHeader reads resources through it.
	 */
	private Activity hostActivity;

	/**
	 * Full header height in pixels; computeScrollY adds it once the first list row has left the
	 * screen.
	 */
	private int headerHeight;
	private int minHeaderHeight;
	private int actionBarHeight;
	/**
	 * Lower bound for the header's translation in onScroll, and the divisor that turns that
	 * translation into a fade ratio.
	 */
	private int minHeaderTranslation;
	private View headerView;

	private ImageView coverView;
	private ImageView avatarView;
	private ImageView genderView;
	private ImageView levelView;
	private MarqueeTextView nicknameView;
	private TextView regionView;

	private String avatarUrl;
	private String nickname;

	private String province;

	private String city;

	private int userId;

	private int roleType;

	private int gender;

	private TextView titleView;

	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private int levelType;

	/**
	 * Set by setupPager once an adapter is attached to the pager.
	 */
	private boolean pagerReady = false;
	RelativeLayout headerLayout;
	private PagerAdapter pagerAdapter;
	private MixedPagerAdapter mixedPagerAdapter;

	/**
	 * Keeps the avatar to one request per activity instance, although onResume and onUserLoaded
	 * both call refreshHeader.
	 */
	private boolean avatarLoaded = false;

	/**
	 * Set by loadCoverImage; onFavoritesLoaded fetches a cover only while this is false, so the
	 * first cover found wins.
	 */
	private boolean coverLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		minHeaderHeight = getResources().getDimensionPixelSize(
				R.dimen.user_header_height_min);
		headerHeight = getResources().getDimensionPixelSize(
				R.dimen.user_header_height);
		// Negative, so the header can rise by the min height less one action bar; e.g. a 200 px
		// min height and a 48 px bar give -152.
		minHeaderTranslation =-minHeaderHeight
				+ getActionBarHeight();

		Logger.logInfo("NewUserSpaceActivity", "mHeaderHeight" + headerHeight);
		Logger.logInfo("NewUserSpaceActivity", "mMinHeaderHeight" + minHeaderHeight);
		Logger.logInfo("NewUserSpaceActivity", "mMinHeaderTranslation" + minHeaderTranslation);
		Logger.logInfo("NewUserSpaceActivity", "getActionBarHeight" + getActionBarHeight());
		setContentView(R.layout.activity_user_space_new);
		hostActivity = this;

		bindViews();
		// Must come before setupPager, because roleType picks the adapter and userId is stored
		// from there.
		loadUserFromIntent();
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		headerView = findViewById(R.id.background_image);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);

		// Keeps up to two pages on each side of the current one alive, so with at most two tabs
		// every fragment stays created and registered in its adapter's holder map.
		pager.setOffscreenPageLimit(2);

		setupPager();

		tabStrip.setViewPager(pager);
		// Page selections reach onPageSelected through the strip, which the pager reports to.
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setTextColor(Color.BLACK);
		
		// The header bar starts fully transparent; onScroll raises its alpha as the header rises.
		headerLayout.getBackground().setAlpha(0);
	}

	private void loadUserFromIntent() {
		// The launching intent must carry a bundle under send_use_bound holding a serialized
		// UserInfo under send_use_key.
		Bundle extras = getIntent().getBundleExtra("send_use_bound");
		UserInfo info = (UserInfo) extras.getSerializable("send_use_key");
		bindUser(info);
		Logger.logWarning("NewUserSpaceActivity", "userRoolerNo:"+roleType);
	}

	/**
	 * roleType and levelType both come from the author field: one picks the tab layout, the other
	 * the badge.
	 */
	private void bindUser(UserInfo info) {
		userId = info.userId;
		avatarUrl = info.avatarUrl;
		nickname = info.nickname;
		roleType = info.author;
		gender = info.gender;

		province = info.province;
		city = info.city;

		levelType = info.author;
	}

	private void bindViews() {
		nicknameView = (MarqueeTextView) findViewById(R.id.user_profile_name);
		titleView = (TextView) findViewById(R.id.title);
		regionView = (TextView) findViewById(R.id.user_profile_region);
		coverView = (ImageView) findViewById(R.id.user_profile_bg);
		ResUtil.setImageRes(coverView, R.drawable.user_space_cover);

		avatarView = (ImageView) findViewById(R.id.user_profile_avatar);

		genderView = (ImageView) findViewById(R.id.user_profile_gender);
		levelView = (ImageView) findViewById(R.id.user_profile_level);
		FrameLayout backLayout = (FrameLayout) findViewById(R.id.button_back_outer_container);
		backLayout.setOnClickListener(new NewUserSpaceFinishListener(this));

		ImageView backButton = (ImageView) findViewById(R.id.button_back);
		backButton.setOnClickListener(new NewUserSpaceCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paints whatever is already bound, then fetches a fresh copy on the thread pool; the
		// result arrives in onUserLoaded.
		refreshHeader();
		ThreadPoolUtil.execute(new UserTask(userId, this));
	}

	/**
	 * Rebinds every field from the fetched copy and repaints. The pager isn't rebuilt, so a
	 * changed author value changes the badge but not the tabs chosen in onCreate.
	 */
	@Override
	public void onUserLoaded(UserInfo userInfo) {
		bindUser(userInfo);
		refreshHeader();
		if (!pagerReady) {
		}
	}

	private void refreshHeader() {

		if (!StringUtil.isBlank(avatarUrl) && !avatarLoaded) {
			// The avatar is requested at the edit-profile avatar size, in pixels.
			int size = (int) hostActivity.getResources().getDimension(
					R.dimen.user_edit_profile_avatar_size);
			PlaybackCore.getInstance().imageCache
					.getBitmap(BitmapUtil.resolveImageUrl(avatarUrl), avatarView,
							size);
			avatarLoaded = true;
		}
		if (!StringUtil.isBlank(nickname)) {
			nicknameView.setText(nickname);
			titleView.setText(nickname);
		}
		// The region is shown only when both province and city are non-blank, as "province city";
		// otherwise the view is hidden.
		if (!StringUtil.isBlank(province) && !StringUtil.isBlank(city)) {
			regionView.setVisibility(View.VISIBLE);
			regionView.setText(province + " " + city);
		} else {
			regionView.setVisibility(View.GONE);
		}

		updateLevelIcon();
		// Gender as the server and the register path store it: 1 female, 2 male. Other values keep
		// the current icon.
		if (gender == 1) {
			ResUtil.setImageRes(genderView, R.drawable.user_gender_female);
		} else if (gender == 2) {
			ResUtil.setImageRes(genderView, R.drawable.user_gender_male);
		}
	}

	private void updateLevelIcon() {
		// An author value of 1 shows the gold badge and 2 the silver; any other value leaves the
		// level icon as it was.
		switch (levelType) {
		case 1:
			ResUtil.setImageRes(levelView, R.drawable.icon_auth_gold);
			break;
		case 2:
			ResUtil.setImageRes(levelView, R.drawable.icon_auth_silver);
			break;
		default:
			break;
		}
	}

	/**
	 * The request uses the cover view's current width. coverLoaded is set whenever the view
	 * exists, even when the resolved URL is blank, so a blank first cover also ends further
	 * attempts.
	 */
	public void loadCoverImage(String urlPrefix) {
		String url = BitmapUtil.resolveImageUrl(
		urlPrefix);
		if (coverView != null) {
			if (!StringUtil.isBlank(url))
				PlaybackCore.getInstance().imageCache.getBitmap(url, coverView,
						coverView.getWidth());
			coverLoaded = true;
		}
	}

	@Override
	public void onFavoritesLoaded(ReplyPage page) {
		if (page != null) {
			ItemList<Item> list = page.replies;
			if (list != null && list.size() != 0 && !coverLoaded) {
				Item bean = list.get(0);
				if (bean instanceof FavoriteInfo) {
					FavoriteInfo info = (FavoriteInfo) bean;
					if (info != null)
						loadCoverImage(info.storyCoverUri);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageSelected(int position) {
		SparseArrayCompat<ScrollListener> scrollTabHolders = null;
		if (roleType == 1)
			scrollTabHolders = mixedPagerAdapter
					.getFragmentHolders();
		else
			scrollTabHolders = pagerAdapter
					.getFragmentHolders();

		ScrollListener currentHolder = scrollTabHolders.valueAt(position);
		currentHolder.setHeaderOffset((int) (headerView.getHeight() + headerView
				.getTranslationY()));
	}

	@SuppressLint("NewApi")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition) {

		// Only the visible page's list moves the header; scroll events from the other page are
		// ignored.
		if (pager.getCurrentItem() == pagePosition) {

			int scrollY = computeScrollY(view);
			Logger.logWarning("NewUserSpaceActivity","scrollY:"+scrollY);

			// move the header up with the list and fade in its background
			com.c.c.a_2.e(headerView, Math.max(-scrollY, minHeaderTranslation));
			// Dividing by the negative bound maps values from 0 down to minHeaderTranslation onto
			// 0..1, e.g. -76 / -152 = 0.5; clamp keeps anything beyond that inside the range.
			float ratio = clamp(
					com.c.c.a_2.a(headerView)
							/ minHeaderTranslation, 0.0f, 1.0f);
			// Alpha passes through a 0..100 step with truncation at each stage: a ratio of 0.5
			// gives 50, then 255 * 50 / 100 = 127.
			int alpha = (int) (ratio * 100);
			int calculatedAlpha = 255 * alpha / 100;
			Logger.logWarning("NewUserSpaceActivity","setAlpha:"+calculatedAlpha);
			headerLayout.getBackground().setAlpha(calculatedAlpha);
		}
	}

	@Override
	public void setHeaderOffset(int offset) {
	}

	/**
	 * Estimates the scroll distance from the first child alone, treating all rows as that child's
	 * height: a first visible position of 2, top -30 and height 100 give 30 + 200 + headerHeight.
	 * A list with no children reads as 0.
	 */
	public int computeScrollY(AbsListView view) {
		View child = view.getChildAt(0);
		if (child == null) {
			return 0;
		}
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = child.getTop();

		// Adds the full header height only after row 0 has scrolled off.
		int headerHeight = 0;
		if (firstVisiblePosition >= 1)
			headerHeight = this.headerHeight;

		return -top + firstVisiblePosition * child.getHeight() + headerHeight;
	}

	/**
	 * Bounds value to [min, max]; e.g. 1.3 becomes 1.0 and -0.2 becomes 0.0.
	 */
	public static float clamp(float value, float min, float max) {
		return Math.max(Math.min(value, max), min);
	}

	/**
	 * Reads the dimension once and caches it. Zero means not yet read, so a resource of 0 would be
	 * read again on every call.
	 */
	public int getActionBarHeight() {
		if (actionBarHeight != 0) {
			return actionBarHeight;
		}

		actionBarHeight = getResources().getDimensionPixelSize(
				R.dimen.actionbar_height);
		Logger.logWarning("NewUserSpaceActivity","getActionBarHeight:"+actionBarHeight);
		return actionBarHeight;
	}

	/**
	 * Single-tab adapter for users whose author value isn't 1; its one page is a favorites list.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {

		private final String getTitle[] = { "Ta的收藏"};
		/**
		 * Page fragments keyed by position, kept as ScrollListeners so onPageSelected can reach
		 * the current page.
		 */
		private SparseArrayCompat<ScrollListener> scrollTabHolders;
		private ScrollListener scrollListener;
		final NewUserSpaceActivity activity;

		public PagerAdapter(NewUserSpaceActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
			scrollTabHolders = new SparseArrayCompat<ScrollListener>();
		}

		public void setScrollListener(ScrollListener listener) {
			scrollListener = listener;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getTitle[position];
		}

		@Override
		public int getCount() {
			return getTitle.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			UserFavItorFragmentTabHolder listViewFragment = new UserFavItorFragmentTabHolder();
			fragment = listViewFragment;
			scrollTabHolders.put(position, listViewFragment);
			if (scrollListener != null) {
				listViewFragment.setScrollListener(scrollListener);
			}

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (item instanceof UserFavItorFragmentTabHolder) {
				UserFavItorFragmentTabHolder listViewFragment = (UserFavItorFragmentTabHolder) item;
				scrollTabHolders.put(position, listViewFragment);
				if (scrollListener != null) {
					listViewFragment.setScrollListener(scrollListener);
				}
			}
			return item;
		}

		public SparseArrayCompat<ScrollListener> getFragmentHolders() {
			return scrollTabHolders;
		}
	}

	/**
	 * Two-tab adapter for an author value of 1: position 0 is a favorites list and the other
	 * position a works list.
	 */
	public class MixedPagerAdapter extends FragmentPagerAdapter {

		private final String getTitle[] = { "收藏", "作品"};
		private SparseArrayCompat<ScrollListener> scrollTabHolders;
		private ScrollListener scrollListener;
		final NewUserSpaceActivity activity;

		public MixedPagerAdapter(NewUserSpaceActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
			scrollTabHolders = new SparseArrayCompat<ScrollListener>();
		}

		public void setScrollListener(ScrollListener listener) {
			scrollListener = listener;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getTitle[position];
		}

		@Override
		public int getCount() {
			return getTitle.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// Any position but 0 gets the works fragment; getCount limits positions to 0 and 1.
			if (position == 0) {
				UserFavItorFragmentTabHolder listViewFragment = new UserFavItorFragmentTabHolder();
				fragment = listViewFragment;
				scrollTabHolders.put(position, listViewFragment);
				if (scrollListener != null) {
					listViewFragment.setScrollListener(scrollListener);
				}
			} else {
				UserStoryFragmentTabHolder listViewFragment = new UserStoryFragmentTabHolder();
				fragment = listViewFragment;
				scrollTabHolders.put(position, listViewFragment);
				if (scrollListener != null) {
					listViewFragment.setScrollListener(scrollListener);
				}
			}

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (item instanceof UserFavItorFragmentTabHolder) {
				UserFavItorFragmentTabHolder listViewFragment = (UserFavItorFragmentTabHolder) item;
				scrollTabHolders.put(position, listViewFragment);
				if (scrollListener != null) {
					listViewFragment.setScrollListener(scrollListener);
				}
			} else if (item instanceof UserStoryFragmentTabHolder) {
				UserStoryFragmentTabHolder listViewFragment = (UserStoryFragmentTabHolder) item;
				scrollTabHolders.put(position, listViewFragment);
				if (scrollListener != null) {
					listViewFragment.setScrollListener(scrollListener);
				}
			}
			return item;
		}

		public SparseArrayCompat<ScrollListener> getFragmentHolders() {
			return scrollTabHolders;
		}
	}

	/**
	 * Stores userId in PlaybackCore before any adapter is set, then picks the adapter by roleType
	 * and makes this activity each page's scroll listener.
	 */
	private void setupPager() {
		PlaybackCore.getInstance().setStoredIndex(userId);
		if (roleType == 1) {
			mixedPagerAdapter = new MixedPagerAdapter(this, getSupportFragmentManager());
			mixedPagerAdapter.setScrollListener(this);
			pager.setAdapter(mixedPagerAdapter);
		} else {
			pagerAdapter = new PagerAdapter(this, getSupportFragmentManager());
			pagerAdapter.setScrollListener(this);
			pager.setAdapter(pagerAdapter);
		}

		pagerReady = true;
	}
}
