/*
 * Shows a full-screen image at launch, prepares shared state, and checks storage and network each
 * time it resumes. onCreate resets analytics and the bitmap cache, clears a set of stored flags
 * and records the screen size. For network type -1002 it also starts the home, service-image and
 * related-story fetches, and then chooses the image. onResume checks for a mounted SD card and
 * then the network; with a usable network it posts message 1 to a LogoHandler after 3000 ms. The
 * back key opens an exit dialog, and exitApp stops both services, clears notifications and kills
 * the process.
 */
package com.torvivia.qms.fm.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torvivia.net.TaskLauncher;
import com.torvivia.net.task.ServiceImageTask;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.imagecache.BitmapCache;
import com.torvivia.qms.fm.service.PlayerService;
import com.torvivia.qms.fm.service.ScreenService;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.DateUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.NotificationUtil;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

public class LogoActivity extends BaseActivity {

    /**
     * Filled by initScreenAndSettings; loadLoginImage decodes to these sizes, so it must run after
     * that method.
     */
    public int			 screenWidth;
	public int			 screenHeight;
	
	private Dialog dialog;	
	/**
	 * Set by loadLoginImage: false when the time-windowed image is chosen, even if its file fails
	 * to decode and the bundled logo is shown instead.
	 */
	boolean useDefaultImage = true;	
	Handler handler;
	
	private ImageView     logoView;
	private ImageView     adView;
	private ImageView     leftView;
	
	public LogoActivity(){
		// The LogoHandler receives this activity and handles the delayed messages posted from
		// checkNetwork and onActivityResult.
		handler = new LogoHandler(this);
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Hides the status bar for this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		setContentView(R.layout.activity_logo);
		
		// Analytics state is reset and then initialised again.
		StatisticsUtil.resetAnalytics((Context) this);
		StatisticsUtil.initAnalytics((Context) this);
		StatUtil.setStatEnabled(false);
		
		BitmapCache.getInstance().reset();
		
		initScreenAndSettings();
		loadLoginImage();	
		
        // 如果当前版本是第一次启动，清除第一次启动的标记
		if (AppPrefs.isAppFirstRun()) {
			AppPrefs.setAppFirstRun(false);
        }

    }
    
    
	private void initScreenAndSettings() {

		// 初始化状态变量
		AppPrefs.setFavouriteStoryOpenState(false);
		// These flags are cleared on every launch, before anything else reads them.
		AppPrefs.setFavouriteState(false);
		AppPrefs.setErrorMusic(0);
		AppPrefs.setLastMusic(0);
		AppPrefs.setEnterFavorite(false);
		AppPrefs.setHomeDataRequestFinish(false);
		AppPrefs.setForceShowSubject(false);
		AppPrefs.setHeartBeatAsyncTaskPrepare(false);

		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		Logger.logWarning("LogoActivity", "screenWidth widthPixels:" + screenWidth);
		Logger.logWarning("LogoActivity", "screenHeight heightPixels:" + screenHeight);

		PlaybackCore.getInstance();
		// Screen width and height are stored into PlaybackCore's mediaIndex and subCount fields.
		PlaybackCore.getInstance().mediaIndex = screenWidth;
		PlaybackCore.getInstance().subCount = screenHeight;

		// The three fetches start only for network type -1002; any other type skips them here.
		if (-1002 == NetworkUtil.getNetworkType()) {
			TaskLauncher.fetchHome();
			ThreadPoolUtil.execute(new ServiceImageTask());
			TaskLauncher.fetchRelatedStories();
		}
	}

	/**
	 * 加载登录图片
	 */
	private void loadLoginImage() {
		String loginImgBeginTime = AppPrefs.getLoginImgBeginTime();
		String loginImgEndTime = AppPrefs.getLoginImgEndTime();
		Bitmap bg = null;
		// The time-windowed image is used only when both bounds are set, the begin time has passed
		// and the end time has not; otherwise the default image path is tried.
		if (!StringUtil.isBlank(loginImgBeginTime) && !StringUtil.isBlank(loginImgEndTime) && DateUtil.isDatePassed(loginImgBeginTime)
                && !DateUtil.isDatePassed(loginImgEndTime)) {
			useDefaultImage = false;
			// Decoded to the screen width; a null result falls back to the bundled logo fitted to
			// the screen.
			bg = BitmapUtil.decodeFileSampled(AppPrefs.getLoginImgPath(), screenWidth);
			Logger.logDebug("BWCore", "PreferencesUtil.getLoginImgPath() ");
			if (bg == null) {
				Logger.logDebug("BWCore", "PreferencesUtil.getLoginImgPath() bg==null");
				bg = BitmapUtil.decodeResourceFitted(getResources(), R.drawable.logo, screenWidth, screenHeight);
			}
		} else {
			useDefaultImage = true;
			Logger.logDebug("BWCore", "PreferencesUtil.getDefaultLoginImgPath() ");
			String path = AppPrefs.getDefaultLoginImgPath();
			Logger.logDebug("BWCore", "getDefaultLoginImgPath() " + path);
			bg = BitmapUtil.decodeFileSampled(path, screenWidth);
			if (bg == null) {
				Logger.logDebug("BWCore", "PreferencesUtil.getDefaultLoginImgPath() bg==null");
				bg = BitmapUtil.decodeResourceFitted(getResources(), R.drawable.logo, screenWidth, screenHeight);
			}
		}

		logoView = (ImageView) findViewById(R.id.login_image);
		logoView.setImageBitmap(bg);
		logoView.setOnClickListener(new LogoClickListener(this));

		Intent intent = this.getIntent();
		if (intent != null) {
			// A true extra sets the push flag; a missing or false extra leaves it unchanged.
			boolean forceShowSubject = intent.getBooleanExtra("forceShowSubject", false);
			if (forceShowSubject) {
				AppPrefs.setPushShowSubject(true);
			}
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
		// 判断是否有SD卡
		if (App.getInstance().isSdCardMounted()) {
			checkNetwork();
		} else {
			// 提示没有SD卡的alert dialog
			AlertHelper.showAlert(this, "", getString(R.string.no_sdcard), getString(R.string.ok),
					new LogoRetryClickListener(this));
		}
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 posts message 1602 to the handler; other results are ignored.
		if (requestCode == 1) {
			handler.sendEmptyMessage(1602);
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Returning true consumes the back key, so the activity is not finished by default.
        case KeyEvent.KEYCODE_BACK:
        	 showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
	private void checkNetwork() {
		// Network type -1001 shows an alert with wireless-settings and confirm listeners and posts
		// no message.
		if (-1001 == NetworkUtil.getNetworkType()) {
			AlertHelper.showAlertWithListeners(this, getString(R.string.network_fail_title),
					getString(R.string.network_fail_retry), getString(R.string.network_fail_content),
					getString(2131296392), new LogoWirelessSettingsListener(this),
					new LogoConfirmListener(this));
		} else {
			// Any alert still showing is dismissed before the delayed message 1 is posted 3000 ms
			// later.
			AlertHelper.dismiss();
			handler.sendEmptyMessageDelayed(1, 3000);
		}
	}
	
	/**
	 * 询问用户是否退出时的alert dialog
	 */
	private void showExitDialog() {
		// 提示退出的Alert
		dialog = AlertHelper.showAlertTwoButtons(this, getString(R.string.exit_message), 
				getString(R.string.exit_title), getString(R.string.ok), getString(2131296282),
				new LogoCancelClickListener(this));
		
		if (dialog != null) {
			// Clears any key listener on the dialog, so keys pressed there get the dialog's
			// default handling.
			dialog.setOnKeyListener(null);
		}
	}
	
	/**
	 * 关闭应用，结束进程
	 */
	final void exitApp() {
		// Services, the finishing flag and notifications are handled before killProcess, since
		// nothing after that call runs.
		stopService(new Intent(App.getInstance(), PlayerService.class));
		stopService(new Intent(App.getInstance(), ScreenService.class));
		App.getInstance().setFinishing(true);

		// 移除所有的通知
		NotificationUtil.cancelAllNotifications();
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Releases the bitmaps held by the image views once the activity is destroyed.
		ResUtil.recycleImage(logoView, true);
		ResUtil.recycleImage(adView, true);
		ResUtil.recycleImage(leftView, true);

		Logger.logDebug("BWCore", "\tonDestroy LogoActivity");
	}

}
