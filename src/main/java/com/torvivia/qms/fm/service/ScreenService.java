/*
 * Started service that holds a partial wake lock from creation to destruction. It starts a
 * ScreenWatchThread, passing itself, whenever no live thread is stored, and keeps the poll and
 * lock-delay settings and a counter and flags as fields. It also offers static checks for whether
 * the keyguard is showing and whether this app owns the top task.
 */
package com.torvivia.qms.fm.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.torvivia.qms.fm.util.Logger;

import java.util.List;

public class ScreenService extends Service {
	
	/**
	 * 10 * 1000 = 10,000 ms, ten seconds.
	 */
	private final int pollIntervalMillis = 10 * 1000;
	
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, thirty minutes.
	 */
	private final int lockDelayMillis = 30 * 60 * 1000;
	
	/**
	 * Static, so repeated starts reuse a live thread. A new one is made only when none exists, the
	 * last one has ended, or the service that owned it was destroyed.
	 */
	private static ScreenWatchThread watchThread = null;
	
	int lockCheckCount = 0;
	
	boolean screenLocked = false;
	
	/**
	 * Only onDestroy sets this, so code holding a reference to the service can tell that the
	 * service has ended.
	 */
	boolean destroyed = false;
	
	private WakeLock wakeLock;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
	    super.onCreate();
	    Logger.logError("ScreenService", "创建服务检查屏幕是否锁屏或程序是否前台运行");
	    PowerManager pManager = (PowerManager) getSystemService(POWER_SERVICE);  
	    // A partial wake lock keeps the CPU running with the screen off; it is held until
	    // onDestroy releases it.
	    wakeLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pservice");   
	    wakeLock.acquire();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Logger.logError("ScreenService", "启动服务");
		if (watchThread == null || !watchThread.isAlive()) {
			Logger.logError("ScreenService", "启动线程");
			watchThread = new ScreenWatchThread(this);
			watchThread.start();
		}
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    Logger.logError("ScreenService", "销毁服务");
	    destroyed = true;
	    // Clearing the static reference makes the next onStart create a fresh thread, even while
	    // the old thread is still running.
	    watchThread = null;
	    if(wakeLock != null){
	    	wakeLock.release();
	    	wakeLock = null;
	    }
	}


	/**
	 * True only when the keyguard restricts input; any exception, such as a missing service, gives
	 * false.
	 */
	public static boolean isKeyguardLocked(Context context) {
		try {
			final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			if (keyguardManager.inKeyguardRestrictedInputMode()) {
				return true;
			}
		} catch (Exception ex) {

		}
		return false;
	}

	/**
	 * Asks for just the top task and compares its top activity's package with this app's package;
	 * an empty or null list, or any exception, gives false.
	 */
	public static boolean isAppInForeground(Context context) {
		try {
			String packageName = context.getPackageName();
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	        List<RunningTaskInfo> tasks = am.getRunningTasks(1);  
	        if (tasks!=null && tasks.size()>0){  
	        	RunningTaskInfo task = tasks.get(0);
	        	String topPackageName = task.topActivity.getPackageName();
	            Logger.logError("BWCore", "getPackageName:"+topPackageName);
	            if(packageName.equals(topPackageName))
	            {
            		Logger.logError("ScreenService", topPackageName + "正在前台运行");
	            	return true;
	            }
	            else
	            {
	            	Logger.logError("ScreenService", packageName + "在后台运行");
	            }
	        }  
		} catch (Exception ex) {

		}
		return false;
	}

}
