/*
 * Root screen: a TabHost holding the home, forum and mine activities, a loading cover, and one
 * Handler, shared with MessageCenter, the call monitor and the LoadingPanel, whose messages are
 * dispatched by code in handleMessage. onCreate runs initCover, initTabs and initServices in that
 * order; initTabs must come first because the handler is only registered in initServices and
 * several codes touch messageBadge, which initTabs looks up. The paused flag, true between onPause
 * and onResume, keeps playback error dialogs from opening while the screen is not in front.
 * Destroying this activity unregisters the handler and exits the whole app.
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
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.AudioInfo;
import com.torvivia.net.json.objects.IdHolder;
import com.torvivia.net.task.MessageCountCallback;
import com.torvivia.net.task.MessageCountTask;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.bbs.BbsActivity;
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

@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity implements Handler.Callback, TabHost.OnTabChangeListener, MessageCountCallback {
	// 主页Tab
	private static final String TAB_ID_HOME = "home";
	private static final String TAB_ID_BBS = "bbs";
	private static final String TAB_ID_MINE = "mine";
	private static final String TAB_ID_MORE = "more";
	private static final String TAG = "TabsFragmentsActivity";
	/**
	 * Built with this activity as its Callback, so every message is routed to handleMessage on the
	 * thread that created the activity; handleMessage returns true, so it consumes each one.
	 */
	private final Handler handler = new Handler(this);

	/**
	 * Unread-count label inside the mine tab's indicator; it is hidden on switching to the mine
	 * tab, on codes 512 and 572, and when the count is null or zero.
	 */
	private TextView messageBadge;
	/**
	 * Stays null when PlaybackCore's data store already holds a cover entry; showCover does
	 * nothing while it is null.
	 */
	LoadingPanel coverManager = null;
	private TabRefreshable refreshTarget = null;
	private LinearLayout coverContainer = null;
	private boolean paused = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置主容器
		setContentView(R.layout.activity_main);
		// 初始化封面
		initCover();
		// 初始化UI
		initTabs();
		initHook();
		// 启动服务并注册消息
		initServices();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// The count is only requested once a login has started; this activity is the task's
		// callback, so the result lands in onMessageCountLoaded.
		if (UserPrefs.isLoginStarted()) {
			ThreadPoolUtil.execute(new MessageCountTask(this));
		}
		
		ScreenUtil.restoreBrightness(this);
	}

	private void initCover() {
		Object localcover = PlaybackCore.getInstance().dataStore.get("cover");
		if (localcover == null) {
			Logger.logWarning(TAG, "BWCore.getInstance().mGlobalData.get(BWCore.mCover) ==null");
			coverManager = new LoadingPanel(this,this.handler);
		}
		coverContainer = (LinearLayout) findViewById(R.id.cover_container);
		// With no panel nothing ever hides the loading cover, so it is hidden now.
		if (coverManager == null) {
			coverContainer.setVisibility(View.GONE);
		}
	}

	private void initTabs() {
		// 初始化Tab资源
		View homeTab = LayoutInflater.from(this).inflate(R.layout.tab_home,
				null);
		View mineTab = LayoutInflater.from(this).inflate(R.layout.tab_mine,
				null);
		// The badge is found in the inflated mine indicator before that view is handed to the tab
		// spec, so it is the view shown in the tab bar.
		messageBadge = (TextView) mineTab.findViewById(R.id.text_msg_count);
		View bbsTab = LayoutInflater.from(this).inflate(R.layout.tab_bbs, null);

		// 初始化Tab
		TabHost tabHost = getTabHost();
		tabHost.setup();

		// 首页
		Intent topicsIntent = new Intent().setClass(this,
				TabsHomeFragment.class);
		tabHost.addTab(tabHost.newTabSpec(TAB_ID_HOME).setIndicator(homeTab)
				.setContent(topicsIntent));
		
		// 论坛
		Intent bbsIntent = new Intent().setClass(this, BbsActivity.class);
		tabHost.addTab(tabHost.newTabSpec(TAB_ID_BBS)
				.setIndicator(bbsTab).setContent(bbsIntent));
		
		// 我的
		Intent mineIntent = new Intent().setClass(this,
				TabsMineFragmentActivity.class);
		tabHost.addTab(tabHost.newTabSpec(TAB_ID_MINE).setIndicator(mineTab)
				.setContent(mineIntent));

		// Home is selected before the listener is attached, so the first display does not fire
		// onTabChanged or log a navigation event.
		tabHost.setCurrentTabByTag(TAB_ID_HOME);
		tabHost.setOnTabChangedListener(this);
	}

	private void initHook() {
	}

	private void initServices() {
		AppPrefs.setMusicIncrement(true);
		AppPrefs.setSettingState(false);
		// The call monitor gets this activity's handler, so whatever it reports arrives in
		// handleMessage; it is only started on API level 8 and above.
		if (Build.VERSION.SDK_INT >= 8) {
			VolumeUtil.startCallMonitor(this, this.handler);
		}

		// 启动Screen监听服务
		startService(new Intent(App.getInstance(), ScreenService.class));

		// 启动应用状态服务
		startService(new Intent(App.getInstance(), AppStatusService.class));

		// 注册到消息中心
		MessageCenter.getInstance().addHandler(this.handler);

		// 检测是否离线收藏
		if (AppPrefs.isEnterFavorite()
				&& -1001 == NetworkUtil
						.getNetworkType()) {
			AppPrefs.setEnterFavorite(false);
			getTabHost().setCurrentTabByTag(TAB_ID_MINE);
			showCover();
		} else {
			// 请求消息数
			MessageCenter.getInstance().sendMessage(120);

			AppPrefs.setHomeDataRequestFinish(true);
		}

		// The push API key is read through PushMessageReceiver.readMetaData under the name
		// baidu_api_key.
		PushManager.startWork(this, 0, PushMessageReceiver.readMetaData(this, "baidu_api_key"));
		if (AppPrefs.getRegisterPlatform().equals("QQ") || !AppPrefs.getRegisterPlatform().equals("Sina")) {
		}

		// 上传session
		reportSession();
	}

	/**
	 * TaskLauncher.login runs with the stored credentials only when userId is non-zero, a platform is
	 * stored and no login has started.
	 */
	private void reportSession() {
		String platform = AppPrefs.getRegisterPlatform();
		if (!StringUtil.isBlank(platform)) {
			if (platform.equals("QQ")) {
			} else if (platform.equals("SINA")) {
			}
		}

		int userId = AppPrefs.getUserId();
		String userName = AppPrefs.getUserName();
		String password = AppPrefs.getPassword();
		if (userId != 0 && !StringUtil.isBlank(platform) && !UserPrefs.isLoginStarted()) {
			TaskLauncher.login(String.valueOf(userId), userName,
					password);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Ids are matched ignoring case; each known tab ends a StatisticsUtil event and sends a
		// BaiduBridge URL event under the same name, e.g. mine uses nav_my and also hides the
		// badge; unknown ids do nothing.
		if (tabId.equalsIgnoreCase(TAB_ID_HOME)) {
			StatisticsUtil.endEvent(this, "nav_index");
			BaiduBridge.startSdkWithUrl(this, "nav_index");
		} else if (tabId.equalsIgnoreCase(TAB_ID_MINE)) {
			messageBadge.setVisibility(View.GONE);
			StatisticsUtil.endEvent(this, "nav_my");
			BaiduBridge.startSdkWithUrl(this, "nav_my");
		} else if (tabId.equalsIgnoreCase(TAB_ID_MORE)) {
			StatisticsUtil.endEvent(this, "nav_more");
			BaiduBridge.startSdkWithUrl(this, "nav_more");
		}else if (tabId.equalsIgnoreCase(TAB_ID_BBS)) {
			StatisticsUtil.endEvent(this, "nav_forum");
			BaiduBridge.startSdkWithUrl(this, "nav_forum");
		} 
	}

	private void showCover() {
		// Hides the panel only if it exists and is currently showing, so repeat calls are
		// harmless; when hiding completes, MainCoverCallback resets the panel's icons.
		if (coverManager != null && coverManager.isShowing()) {
			coverManager.hide(true, new MainCoverCallback(coverManager));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			TaskLauncher.shareToSina(this);
			break;
		case 3:
			MessageCenter.getInstance().sendMessage(123);
			break;
		case 4: {
			// 微信好友
			Bundle bundle = WXEntryActivity.createSessionBundle();
			bundle.putInt("Share", 1);
			ActivityNav.startActivityWithBundle(MainTabActivity.this,
					WXEntryActivity.class, bundle);
			break;
		}
		case 5: {
			// 朋友圈
			Bundle bundle = WXEntryActivity.createTimelineBundle();
			bundle.putInt("Share", 2);
			ActivityNav.startActivityWithBundle(MainTabActivity.this,
					WXEntryActivity.class, bundle);
			break;
		}
		case 503:
			// An error dialog opens only while not paused, for an AudioInfo whose playable is
			// false; its listener, MainErrorDialogListener, starts an APK download named from the
			// download_file_name string plus aur.name, with aur.id.
			if (!paused && msg.obj instanceof AudioInfo) {
				AudioInfo aur = (AudioInfo) msg.obj;
				if (!aur.playable) {
					AlertHelper.showAlertTwoButtons(this, getString(R.string.playback_generic_error_title),
							aur.name, getString(R.string.button_label_retry),
							getString(R.string.dialog_button_label_download_code),
							new MainErrorDialogListener(this, aur));
				}
			}
			break;
		case 511:
			NotificationUtil.cancelAllNotifications();
			// A String obj is handed to DialogUtils.openDownloaded and the toast is skipped; any
			// other obj shows the download panel toast instead. Notifications are cancelled in
			// both cases.
			if (msg.obj instanceof String) {
				DialogUtils.openDownloaded(this, String.valueOf(msg.obj));
				break;
			}
			ToastUtil.showToastRes(this, R.string.download_pannel_title);
			break;
		case 512:
			// A notification is shown only when obj is a String, with arg1 and arg2 passed through
			// as its two numbers; with any other obj this code only hides the badge.
			if (msg.obj instanceof String) {
				NotificationUtil.showDownloadNotification(
						MainTabActivity.class, R.drawable.icon,
						String.valueOf(msg.obj), msg.arg1, msg.arg2);
			}
			// 继续执行下一分支，隐藏消息数
		case 572:
			messageBadge.setVisibility(View.GONE);
			break;
		case 518:
			// An arg1 of 0 shows the success toast; any other arg1 shows the second toast.
			if (msg.arg1 == 0) {
				// 发布成功
				ToastUtil.showToastRes(this, R.string.m_suc_subject_publish);
				break;
			}
			ToastUtil.showToastRes(this, 2131296461);
			break;
		case 530:
			Logger.logWarning(TAG, "UI_GET_HOME_STORY hideProgress");
			showCover();
			break;
		case 559:
			// Clearing the share-story state turns off the share statistics that ShareStoryHandler
			// reports for codes 518 and 541.
			AppPrefs.setShareStoryState(false);
			if (this.refreshTarget != null) {
				this.refreshTarget.refresh();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onActivityResult(final int requestcode, final int resultcode,
			final Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		WeiboManager.getInstance().onActivityResult(requestcode, resultcode,
				data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (null != menu) {
			menu.clear();
		}
		menu.add(Menu.NONE, 101, Menu.FIRST, getString(R.string.title_exit));
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem menuitem) {
		super.onOptionsItemSelected(menuitem);
		switch (menuitem.getItemId()) {
		case 101:
			App.getInstance().exitApp();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handler is removed before exiting so MessageCenter no longer delivers to this
		// destroyed instance.
		MessageCenter.getInstance().removeHandler(this.handler);
		App.getInstance().exitApp();
	}

	@Override
	public void onMessageCountLoaded(IdHolder messageCount) {
		// Null or 0 hides the badge, any other value up to 99 shows the number, e.g. 7 shows "7",
		// and anything above 99, e.g. 150, shows "99+".
		if (messageCount == null) {
			Logger.logInfo(TAG, " messageCount==>null");
			messageBadge.setVisibility(View.GONE);
		} else {
			Logger.logInfo(TAG, " messageCount=count=>" + messageCount.id);
			if (messageCount.id == 0) {
				messageBadge.setVisibility(View.GONE);
			} else if (messageCount.id > 99) {
				messageBadge.setVisibility(View.VISIBLE);
				messageBadge.setText("99+");
			} else {
				messageBadge.setVisibility(View.VISIBLE);
				messageBadge.setVisibility(View.VISIBLE);
				messageBadge.setText(String.valueOf(messageCount.id));
			}
		}
	}
}
