/*
 * Shows a user's profile: name, location, avatar, gender and level icons, a cover image, and one
 * or two fragment tabs. The starting UserInfo arrives serialized in the intent and is copied into
 * fields before the tabs are built, because the choice of tabs depends on gender. On every resume
 * the views are refreshed from those fields and a UserTask fetches fresh data, which onUserLoaded
 * copies in and shows. The cover is taken once, from the first favorite in a favorites reply.
 */
package com.torvivia.qms.fm.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.torvivia.qms.fm.fragment.UserFavItorFragment;
import com.torvivia.qms.fm.fragment.UserStoryFragment;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.MarqueeTextView;
import com.torvivia.qms.fm.view.SlidingActivity;

public class UserSpaceActivity extends SlidingActivity implements
		FavoriteCallback, UserCallback {
	/**
	 * Set to the runtime class name in onCreate.
	 */
	public String className = "";
	private Activity activity2;

	private MarqueeTextView nameView;
	private TextView nameShadowView;
	private TextView locationView;

	private ImageView avatarView;
	private ImageView genderIcon;
	private ImageView levelIcon;
	private ImageView coverView;

	private FragmentTabHost tabHost;

	private int userId;
	private String avatarUrl;
	private String nickname;
	private String province;
	private String city;
	private int gender;
	private int level;

	/**
	 * Flags that keep one-time work from repeating: the avatar is requested once, and the cover is
	 * set once.
	 */
	private boolean tabsReady = false;
	private boolean avatarLoaded = false;
	private boolean coverLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_space);
		activity2 = this;
		initViews();
		className = getClass().getName();
		// Must run before setupTabs, which reads gender and stores userId.
		loadIntentData();
		setupTabs();

	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshViews();
		// Runs on every resume, so coming back to this screen reloads the profile from the server
		// task.
		ThreadPoolUtil.execute(new UserTask(userId, this));

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initViews() {
		nameView = (MarqueeTextView) findViewById(R.id.user_name_ex);
		nameShadowView = (TextView) findViewById(R.id.user_name_shadow);
		locationView = (TextView) findViewById(R.id.user_location);

		coverView = (ImageView) findViewById(R.id.user_cover);
		ResUtil.setImageRes(coverView, R.drawable.img_user_cover_default);

		avatarView = (ImageView) findViewById(R.id.user_avatar);
		genderIcon = (ImageView) findViewById(R.id.user_gender);
		levelIcon = (ImageView) findViewById(R.id.user_level);

		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.user_space_close);
		frameLayout.setOnClickListener(new UserSpaceCloseListener(this));

		ImageView imageView = (ImageView) findViewById(R.id.user_space_back_btn);
		imageView.setOnClickListener(new UserSpaceBackListener(this));

	}

	private void loadIntentData() {
		// Expects a bundle under "send_use_bound" that holds a UserInfo under "send_use_key".
		Bundle bundle = getIntent().getBundleExtra("send_use_bound");
		UserInfo userInfo = (UserInfo) bundle.getSerializable("send_use_key");
		applyUserInfo(userInfo);
	}

	private void refreshViews() {
		// The avatar is requested at most once per activity, even if a later UserInfo brings a new
		// url. Its pixel size comes from the user_avatar_imageView_size dimension.
		if (!StringUtil.isBlank(avatarUrl) && avatarLoaded == false) {
			Resources resources = activity2.getResources();
			int size = (int) resources
					.getDimension(R.dimen.user_avatar_imageView_size);
			String imageUrl = BitmapUtil.resolveImageUrl(avatarUrl);
			PlaybackCore.getInstance().imageCache.getBitmap(imageUrl,
					avatarView, size);
			avatarLoaded = true;
		}
		// A blank nickname leaves the previous text in place. The location row needs both parts:
		// province "P" and city "C" show as "P C", and otherwise the row is hidden.
		if (!StringUtil.isBlank(nickname)) {
			nameView.setText(nickname);
			nameShadowView.setText(nickname);
		}
		if (!StringUtil.isBlank(province) && !StringUtil.isBlank(city)) {
			locationView.setVisibility(View.VISIBLE);
			locationView.setText(province + " " + city);
		} else {
			locationView.setVisibility(View.GONE);
		}

		updateLevelIcon();
		// Gender as the server and the register path store it: 2 male, 1 female. Other values
		// leave the icon as it was.
		if (gender == 2) {
			ResUtil.setImageRes(genderIcon, R.drawable.stat_male);
		} else if (gender == 1) {
			ResUtil.setImageRes(genderIcon, R.drawable.stat_female);
		}
	}

	/**
	 * Only levels 1 and 2 have icons; any other value leaves the current icon unchanged.
	 */
	private void updateLevelIcon() {
		switch (level) {
		case 1:
			ResUtil.setImageRes(levelIcon, R.drawable.tag_lv1);
			break;
		case 2:
			ResUtil.setImageRes(levelIcon, R.drawable.tag_lv2);
			break;
		default:
			break;
		}
	}

	private void setupTabs() {
		// Every fragment here is added with null arguments. The user id is put into PlaybackCore's
		// stored index before any tab is added.
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		View favTab = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator_stories, null);
		View storyTab = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator_upfav, null);
		View commonTab = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator_stories_fav, null);
		PlaybackCore.getInstance().setStoredIndex(userId);
		// Gender 1 gets two tabs and opens on "tab3"; gender 0 and 2 get one tab; any other value
		// gets no tabs.
		if (gender == 1) {
			tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(commonTab),
					UserFavItorFragment.class, null);
			tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(storyTab),
					UserStoryFragment.class, null);

			tabHost.setCurrentTabByTag("tab3");
		} else {
			if (gender == 0 || gender == 2) {
				tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(favTab),
						UserFavItorFragment.class, null);
				tabHost.setCurrentTabByTag("tab1");
			}
		}

		// Set even when the gender value led to no tab being added.
		tabsReady = true;
	}

	/**
	 * A blank resolved url skips the load but still sets coverLoaded, so no later favorites reply
	 * tries the cover again. The requested size is the cover view's current width.
	 */
	public void loadCover(String coverUrl) {
		String imageUrl = BitmapUtil.resolveImageUrl(coverUrl);
		if (coverView != null) {
			if (!StringUtil.isBlank(imageUrl)) {
				PlaybackCore.getInstance().imageCache.getBitmap(imageUrl,
						coverView, coverView.getWidth());
			}
			coverLoaded = true;
		}
	}

	/**
	 * Overwrites every profile field from the given object, null and zero values included. The
	 * level comes from the author field.
	 */
	private void applyUserInfo(UserInfo userInfo) {
		userId = userInfo.userId;
		avatarUrl = userInfo.avatarUrl;
		nickname = userInfo.nickname;
		gender = userInfo.gender;
		province = userInfo.province;
		city = userInfo.city;
		level = userInfo.author;
	}

	@Override
	public void onFavoritesLoaded(ReplyPage replyPage) {
		if (replyPage == null) {
			return;
		}
		ItemList<Item> pageItems = replyPage.replies;
		if (pageItems == null || pageItems.size() == 0) {
			return;
		}
		if (coverLoaded) {
			return;
		}
		// Only the first item is used, and only when it is a FavoriteInfo.
		Item item = pageItems.get(0);
		if (!(item instanceof FavoriteInfo)) {
			return;
		}
		FavoriteInfo favInfo = (FavoriteInfo) item;
		if (favInfo == null) {
			return;
		}
		loadCover(favInfo.storyCoverUri);
	}

	@Override
	public void onUserLoaded(UserInfo userInfo) {
		// The tabs are not rebuilt here, so they keep the set chosen from the intent's gender even
		// if the fresh gender differs. The avatar also stays as first loaded, because avatarLoaded
		// is already true.
		applyUserInfo(userInfo);
		refreshViews();
		if (!tabsReady) {
		}
	}
}
