/*
 * Turns a notification tap into opening the app. It acts only when the broadcast carries a true
 * notifyEnterApp extra. It clears the notification with id 1 and picks MainActivity if any running
 * task's base activity belongs to package com.torvivia.qms.fm, and LogoActivity otherwise. It then
 * starts that activity with the same, retargeted intent.
 */
package com.torvivia.qms.fm.recv;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvivia.qms.fm.activity.LogoActivity;
import com.torvivia.qms.fm.activity.MainActivity;

import java.util.ArrayList;

public class NotifyEnterAppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean notifyEnterApp = intent.getBooleanExtra("notifyEnterApp", false);
		// A missing or false extra ends here, so other broadcasts reaching this receiver do
		// nothing.
		if (!notifyEnterApp || (context == null)) {
			return;
		}
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.cancel(1);
		}
		if (isAppInForeground(context)) {
			intent.setClass(context, MainActivity.class);
		} else {
			intent.setClass(context, LogoActivity.class);
		}
		// Starting an activity from a receiver's non-activity context requires NEW_TASK;
		// SINGLE_TOP reuses the activity when it is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("notifyEnterApp", true);
		context.startActivity(intent);
	}

	/**
	 * Scans up to 100 running tasks and returns true as soon as one's base activity has package
	 * com.torvivia.qms.fm; any exception thrown during the scan yields false.
	 */
	public static boolean isAppInForeground(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ArrayList<ActivityManager.RunningTaskInfo> tasks = (ArrayList<ActivityManager.RunningTaskInfo>) am.getRunningTasks(100);
			for (int i = 0; i < tasks.size(); i++) {
				if (tasks.get(i).baseActivity.getPackageName().toString().equals("com.torvivia.qms.fm")) {
					return true;
				}
			}
		} catch (Exception ex) {

		}
		return false;
	}
}
