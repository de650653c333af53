/*
 * Hosts the app's five tabs, each a separate activity in a TabHost. onCreate prepares the loading
 * cover, builds the tabs and then starts services. Starting services can switch tabs and dismiss
 * the cover, so it runs last. mHandler is registered with MessageCenter, and handleMessage turns
 * its messages into share screens, download notifications, toasts, error dialogs, cover dismissal
 * and badge hiding. A MessageCountTask started on resume reports back through
 * onMessageCountLoaded, which sets the unread badge on the "mine" tab. Destroying this activity
 * exits the app.
 */
package com.torvivia.qms.fm.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.AudioInfo;
import com.torvivia.net.json.objects.IdHolder;
import com.torvivia.net.task.MessageCountCallback;
import com.torvivia.net.task.MessageCountTask;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.bbs.BbsListActivity;
import com.torvivia.qms.fm.activity.player.LoadingPanel;
import com.torvivia.qms.fm.callback.TabRefreshable;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.recv.PushMessageReceiver;
import com.torvivia.qms.fm.service.AppStatusService;
import com.torvivia.qms.fm.service.ScreenService;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.DialogUtils;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.NotificationUtil;
import com.torvivia.qms.fm.util.ScreenUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.util.VolumeUtil;
import com.torvivia.qms.fm.weibo.WeiboManager;
import com.torvivia.qms.fm.wxapi.WXEntryActivity;

public class TabsFragmentsActivity extends TabActivity implements
		Handler.Callback, OnTabChangeListener, MessageCountCallback {

	// Data Fields
	private Handler mHandler = new Handler(this);
	/**
	 * Badge on the "mine" tab indicator. It is hidden when that tab is selected, on messages 512
	 * and 572, and when the count is null or 0.
	 */
	private TextView mMessageBadge;

	// Controllers
	LoadingPanel mCoverController = null;

	// Events
	private TabRefreshable mEventCallback = null;

	// Views
	private LinearLayout mLoadingContainer = null;

	// Business Data
	private boolean mPaused = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903064);

		// The cover must exist before initServices, which may dismiss it; setupTabs must also
		// precede initServices, which may switch to the "mine" tab.
		initCover();
		setupTabs();
		initExtras();
		initServices();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mPaused = false;

		// The unread count is fetched on every resume, but only once a login has started.
		if (UserPrefs.isLoginStarted()) {
			ThreadPoolUtil.execute(new MessageCountTask(this));
		}

		ScreenUtil.restoreBrightness(this);

	}

	private void initCover() {

		// A cover controller is created only when the shared data store has no "cover" entry.
		if (PlaybackCore.getInstance().dataStore.get("cover") == null) {
			Logger.logInfo("TabsFragmentsActivity",
					"BWCore.getInstance().mGlobalData.get(BWCore.mCover) ==null");
			mCoverController = new LoadingPanel(this, mHandler);
		}

		mLoadingContainer = (LinearLayout) findViewById(R.id.content_loading);
		// With no cover controller nothing ever dismisses the loading cover, so it is hidden now.
		if (mCoverController == null) {
			mLoadingContainer.setVisibility(View.GONE);
		}
	}

	private void setupTabs() {
		View tabHomeIndicator = LayoutInflater.from(this).inflate(2130903221, null);
		View tabCategoryIndicator = LayoutInflater.from(this).inflate(2130903220,null);
		View tabMineIndicatior = LayoutInflater.from(this).inflate(2130903222, null);
		// The badge view is taken from the mine indicator before that indicator is handed to the
		// TabHost.
		mMessageBadge = (TextView) tabMineIndicatior.findViewById(R.id.messageCount);
		View tabMoreIndicator = LayoutInflater.from(this).inflate(2130903223, null);
		View tabBBSIndicator = LayoutInflater.from(this).inflate(2130903219,null);
		TabHost tabHost = getTabHost();

		tabHost.setup();

		// Each tab pairs a tag with an indicator view and an activity intent. onTabChanged and
		// setCurrentTabByTag use these tags.
		Intent intent = new Intent().setClass(this, TabsHomeFragment.class);
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator(tabHomeIndicator).setContent(intent));

		Intent intentCategory = new Intent().setClass(this, TabsCategoryFragmentActivity.class);
		tabHost.addTab(tabHost.newTabSpec("category").setIndicator(tabCategoryIndicator).setContent(intentCategory));

		Intent intentBBS = new Intent().setClass(this, BbsListActivity.class);
		tabHost.addTab(tabHost.newTabSpec("bbs").setIndicator(tabBBSIndicator).setContent(intentBBS));

		Intent intentMine = new Intent().setClass(this, TabsMineFragmentActivity.class);
		tabHost.addTab(tabHost.newTabSpec("mine").setIndicator(tabMineIndicatior).setContent(intentMine));

		Intent intentMore = new Intent().setClass(this, TabsMoreFragmentActivity.class);
		tabHost.addTab(tabHost.newTabSpec("more").setIndicator(tabMoreIndicator).setContent(intentMore));

		tabHost.setCurrentTabByTag("home");
		// The listener is attached after "home" is selected, so that first selection does not call
		// onTabChanged.
		tabHost.setOnTabChangedListener(this);
	}

	private void initExtras() {
	}

	private void initServices() {
		AppPrefs.setMusicIncrement(true);
		AppPrefs.setSettingState(false);
		
		// The call monitor starts only on API level 8 and above.
		if (Build.VERSION.SDK_INT >= 8) {
			VolumeUtil.startCallMonitor(this, mHandler);
		}

		// Start Screen Service
		startService(new Intent(App.getInstance(), ScreenService.class));
		startService(new Intent(App.getInstance(), AppStatusService.class));

		// Lets handleMessage receive MessageCenter messages; onDestroy removes the handler.
		MessageCenter.getInstance().addHandler(mHandler);

		// When the enter-favorite flag is set and the network type is -1001, the flag is cleared,
		// the "mine" tab opens and the cover is dismissed at once. Otherwise message 120 is sent
		// and the home data request is marked finished.
		if (AppPrefs.isEnterFavorite() && -1001 == NetworkUtil.getNetworkType()) {
			AppPrefs.setEnterFavorite(false);
			getTabHost().setCurrentTabByTag("mine");
			dismissCover();
		} else {
			MessageCenter.getInstance().sendMessage(120);
			AppPrefs.setHomeDataRequestFinish(true);
		}
		
		/**
		 * 百度推送服务
		 */
		PushManager.startWork(this, 0, PushMessageReceiver.readMetaData(this, "baidu_api_key"));

		if (AppPrefs.getRegisterPlatform().equals("QQ")) {

		} else if (AppPrefs.getRegisterPlatform().equals("Sina")) {
		}

		requestUserInfo();
	}

	/**
	 * Starts a login only when a nonzero user id and a non-blank register platform are stored and
	 * no login has started yet. The stored user name and password are passed as the token and key.
	 */
	private void requestUserInfo() {
		String mLoginUtype = AppPrefs.getRegisterPlatform();

		if (!StringUtil.isBlank(mLoginUtype)) {
			if (mLoginUtype.equals("QQ")) {

			} else if (mLoginUtype.equals("SINA")) {

			}
		}

		int userId = UserPrefs.getUserId();
		String qqtoken = AppPrefs.getUserName();
		String appkey = AppPrefs.getPassword();

		if (userId != 0 && !StringUtil.isBlank(mLoginUtype) && !UserPrefs.isLoginStarted()) {
			TaskLauncher.login(String.valueOf(userId), qqtoken, appkey);
		}
	}

	@Override
	public void onTabChanged(String tab) {
		// Tags match without regard to case. Each tab ends the statistics event of the same name
		// and starts the SDK with it; "mine" also hides the badge.
		if (tab.equalsIgnoreCase("home")) {
			StatisticsUtil.endEvent(this, "nav_index");
			BaiduBridge.startSdkWithUrl(this, "nav_index");
		} else if (tab.equalsIgnoreCase("category")) {
			StatisticsUtil.endEvent(this, "nav_category");
			BaiduBridge.startSdkWithUrl(this, "nav_category");
		} else if (tab.equalsIgnoreCase("mine")) {
			mMessageBadge.setVisibility(View.GONE);
			StatisticsUtil.endEvent(this, "nav_my");
			BaiduBridge.startSdkWithUrl(this, "nav_my");
		} else if (tab.equalsIgnoreCase("more")) {
			StatisticsUtil.endEvent(this, "nav_more");
			BaiduBridge.startSdkWithUrl(this, "nav_more");
		} else if(tab.equalsIgnoreCase("bbs")){
			StatisticsUtil.endEvent(this, "nav_forum");
			BaiduBridge.startSdkWithUrl(this, "nav_forum");			
		}
	}

	/**
	 * Does nothing when no cover was created or it is already hidden.
	 */
	private void dismissCover() {
		if (mCoverController != null && mCoverController.isShowing()) {
			mCoverController.hide(true, new MainCoverCallback(mCoverController));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case 0: {
			TaskLauncher.shareToSina(this);
		}
			break;
		case 3:
			MessageCenter.getInstance().sendMessage(123);
			break;
		// Cases 4 and 5 open the same share activity with a session bundle (Share = 1) or a
		// timeline bundle (Share = 2).
		case 4: {
			Bundle bundle = WXEntryActivity.createSessionBundle();
			bundle.putInt("Share", 1);
			ActivityNav.startActivityWithBundle(this, WXEntryActivity.class, bundle);

		}
			break;
		case 5: {
			Bundle bundle = WXEntryActivity.createTimelineBundle();
			bundle.putInt("Share", 2);
			ActivityNav.startActivityWithBundle(this, WXEntryActivity.class, bundle);
		}
			break;

		case 503: {
			// The error dialog appears only while the activity is not paused, and only for a
			// non-playable AudioInfo; its url is used as the message text.
			if (!mPaused && (msg.obj instanceof AudioInfo)) {
				final AudioInfo version = (AudioInfo) msg.obj;

				if (!version.playable) {
					AlertHelper.showAlertTwoButtons(this, getString(R.string.playback_generic_error_title),
							version.url, getString(2131296299),
							getString(2131296280),
							new MainErrorDialogListener(this, version));
				}

			}

		}
			break;

		case 511:

			// Notifications are cleared first. A String payload is passed on as the downloaded
			// item to open; any other payload shows a toast.
			NotificationUtil.cancelAllNotifications();

			if (msg.obj instanceof String) {

				DialogUtils.openDownloaded(this, String.valueOf(msg.obj));

			} else {
				ToastUtil.showToastRes(this, 2131296540);
			}
			break;
		case 512: {

			if (msg.obj instanceof String) {
				// arg1 and arg2 go to the notification unchanged.
				NotificationUtil.showDownloadNotification(TabsFragmentsActivity.class, 2130837684,
						String.valueOf(msg.obj), msg.arg1, msg.arg2);
			}
		}
		// falls through and also hides the message badge
		case 572: {

			mMessageBadge.setVisibility(View.GONE);
		}
			break;

		case 518: {
			// arg1 equal to 0 selects one toast string; any other value selects the other.
			if (msg.arg1 == 0) {

				ToastUtil.showToastRes(this, 2131296456);
			} else {
				ToastUtil.showToastRes(this, 2131296455);
			}
		}
			break;

		case 530:
			Logger.logInfo("TabsFragmentsActivity", "UI_GET_HOME_STORY hideProgress");
			dismissCover();

			break;
		case 559:
			AppPrefs.setShareStoryState(false);

			// The refresh runs only if a callback has been set.
			if (mEventCallback != null) {
				mEventCallback.refresh();
			}
			break;
		default: {
		}
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		WeiboManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	// 创建菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menu != null) {
			menu.clear();
		}

		// After clearing, the menu holds a single item, id 101, which onOptionsItemSelected maps
		// to exiting the app.
		menu.add(0, 101, 1, getString(2131296373));
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning true lets the menu open every time.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {

		case 101:
			App.getInstance().exitApp();
			break;
		default: {
		}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Read by the 503 handler so that no error dialog opens while paused.
		mPaused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The handler is removed before the app exits, so MessageCenter stops delivering to it.
		MessageCenter.getInstance().removeHandler(mHandler);

		App.getInstance().exitApp();
	}

	@Override
	public void onMessageCountLoaded(IdHolder messagecount) {
		if (messagecount == null) {
			Logger.logInfo("TabsFragmentsActivity", " messageCount==>null");
			mMessageBadge.setVisibility(View.GONE);
		} else {
			Logger.logInfo("TabsFragmentsActivity", " messageCount=count=>"
					+ messagecount.id);

			// A count of 0 hides the badge. Counts above 99 are capped, so 150 shows "99+" and 42
			// shows "42".
			if (messagecount.id == 0) {
				mMessageBadge.setVisibility(View.GONE);
			} else {

				if (messagecount.id > 99) {
					mMessageBadge.setVisibility(View.VISIBLE);
					mMessageBadge.setText("99+");
				} else {
					mMessageBadge.setVisibility(View.VISIBLE);
					mMessageBadge.setVisibility(View.VISIBLE);
					mMessageBadge.setText(String.valueOf(messagecount.id));
				}
			}
		}
	}

}
