/*
 * Started service that launches a new AppStatusWatcher thread on every start command. It tells
 * that thread whether this app's process is in the foreground, and it allows no binding.
 */
package com.torvivia.qms.fm.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

public class AppStatusService extends Service {
	
	private ActivityManager activityManager;
	
	private String packageName;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Both fields must be set before the watcher first calls isAppInForeground, which is why
		// they are assigned ahead of starting the thread.
		activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		packageName = getPackageName();
		
		
		new AppStatusWatcher(this).start();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * check whether the program is run in 'Foreground'
	 */
	final boolean isAppInForeground() {
		// True only when a process whose name equals the package name has FOREGROUND importance; a
		// null process list gives false.
		List<RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
		if(procInfo != null){
			for(RunningAppProcessInfo processInfo : procInfo){
				if(processInfo.processName.equals(packageName))
				{
					if(processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
					{
						return true;
					}
				}
			}
		}
		return false;
	}
}
