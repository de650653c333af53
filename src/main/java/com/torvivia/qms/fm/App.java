/*
 * Application singleton. At startup it stores itself in a static field, binds PlayerService,
 * creates the app and music directories, and fills DeviceInfo from manifest meta-data, saved prefs
 * and Build. Activities register through addActivity and removeActivity so that finishAll can
 * close them. The player binder arrives later through AppServiceConnection into serviceBinder, so
 * it is null until the bind completes. exitApp tears everything down in a set order: it resets the
 * prefs, releases the overlay and caches, sets the finishing flag, stops the services, clears
 * notifications, finishes activities, and then kills the process.
 */
package com.torvivia.qms.fm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.torvivia.net.config.DeviceInfo;
import com.torvivia.net.http.UserPrefs;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.service.AppStatusService;
import com.torvivia.qms.fm.service.PlayerInterface;
import com.torvivia.qms.fm.service.PlayerService;
import com.torvivia.qms.fm.service.ScreenService;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.CrashHandler;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NotificationUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.view.PlayerOverlay;
import com.qq.e.ads.AdService;
import com.umeng.a.f;

import java.util.ArrayList;
import java.util.List;

public class App extends Application{
	public PlayerService playerService=null;
	public PlayerInterface serviceBinder=null;
	public String statusText = null;
	public Handler handler=null;
	public String versionPrefix="";
	/**
	 * Set in onCreate; getInstance returns null before that has run.
	 */
	private static App instance;
	/**
	 * Created on the first addActivity call and null until then, which is why removeActivity and
	 * finishAll check for null.
	 */
	private List<Activity> activities;
	/**
	 * Set to true by exitApp just before the services are stopped.
	 */
	private boolean finishing = false;
	public static App getInstance()
	{
		return App.instance;
	}
	/**
	 * Its onServiceConnected stores the player binder into serviceBinder.
	 */
	private ServiceConnection serviceConnection = new AppServiceConnection(this);

	// 添加Activity到容器中
	public void addActivity(Activity activity) {
		if (activities == null) {
			activities = new ArrayList<Activity>();
		}
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		if (activities != null) {
			activities.remove(activity);
		}
	}

	public void finishAll() {
		if (activities != null) {
			Logger.logWarning("BWCore", "finishAll activitys size:" + activities.size());
			for (Activity activity : activities) {
				// Skips activities that are already finishing, so finish is not requested twice.
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	@Override
	public void onCreate() {
		Logger.logDebug("App", "启动程序");
		// Must run before the bindService call below, which passes getInstance() as its Context.
		App.instance = this;
		CrashHandler.getInstance();
		initVersionName();
		// Resets the error and last music markers to 0 on every start, just as exitApp does on
		// exit.
		AppPrefs.setErrorMusic(0);
		AppPrefs.setLastMusic(0);
		// BIND_AUTO_CREATE starts PlayerService if it is not running; the binder is delivered
		// later, not during this call.
		bindService(new Intent(App.getInstance(), PlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
		FileUtil.getOrCreateDir(FileUtil.appDir);
		FileUtil.getOrCreateDir(FileUtil.musicDir);
		f.b(false);
		try {
			// A missing key gives getInt's default 0, so oem becomes "0"; missing metaData
			// throws and lands in the catch.
			DeviceInfo.oem=String.valueOf(getPackageManager().getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("BEIWO_OEM_NAME"));			
		} catch (Exception e) {
			DeviceInfo.oem="not fount";
		}
		try {
			// Unlike the oem lookup, getString returns null for a missing key, so channel can end
			// up null without the catch running.
			DeviceInfo.channel=getPackageManager().getApplicationInfo(App.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");			
		} catch (Exception e) {
			DeviceInfo.channel="not fount";
		}
		// The saved imei and token, so that they are not fetched again at every start
		DeviceInfo.imei = UserPrefs.getImei();
		DeviceInfo.token = UserPrefs.getToken();
		DeviceInfo.model = Build.MODEL;
		DeviceInfo.os = Build.VERSION.RELEASE;
		try {
			// On NameNotFoundException, version keeps whatever value it had before.
			DeviceInfo.version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	/**
	 * Drops the last dot-separated part of versionName, so "2.3.1" gives "2.3". A name with no
	 * dot, or with its only dot at index 0, leaves the prefix empty. Returns at once if the prefix
	 * is already set.
	 */
	private void initVersionName()
	{
		if(!StringUtil.isBlank(this.versionPrefix))
			return;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
			int index = info.versionName.lastIndexOf(".");
			if (index > 0)
				this.versionPrefix = info.versionName.substring(0, index);
		} catch (PackageManager.NameNotFoundException e) {

		}
	}
	public boolean isSdCardMounted()
	{
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return true;
		return false;
	}
	/**
	 * Null until AppServiceConnection has received the binder.
	 */
	public PlayerInterface getServiceBinder()
	{
		return this.serviceBinder;
	}
	public void setFinishing(boolean value) {
		this.finishing = value;
	}
	public boolean isFinishing() {
		return this.finishing;
	}
	/** 退出程序 */
	public void exitApp() {
		AppPrefs.setErrorMusic(0);
		AppPrefs.setLastMusic(0);
		PlayerOverlay.getInstance().cancel();
		try {
			// Any Throwable from clearing messages is swallowed so the rest of the teardown still
			// runs.
			MessageCenter.getInstance().clear();			
		} catch (Throwable e) {
		}
		
		PlaybackCore.getInstance().imageCache.clearMemory();
		PlaybackCore.getInstance().release();
		App.getInstance().setFinishing(true);
		App.getInstance().getApplicationContext().stopService(new Intent(App.getInstance(), PlayerService.class));
		App.getInstance().getApplicationContext().stopService(new Intent(App.getInstance(), ScreenService.class));
		App.getInstance().getApplicationContext().stopService(new Intent(App.getInstance(), AdService.class));
		App.getInstance().getApplicationContext().stopService(new Intent(App.getInstance(), AppStatusService.class));
		NotificationUtil.cancelAllNotifications();
		// Activities are finished right before killProcess, which ends this process, so nothing
		// after it runs.
		finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
