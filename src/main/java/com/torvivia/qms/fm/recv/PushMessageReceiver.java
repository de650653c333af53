/*
 * Handles push-service broadcasts by their action. Message arrivals and callback results are only
 * logged. A notification click ends the push_success statistic event, starts the bridge with the
 * same tag and opens the app. If a task of package com.torvivia.qms.fm is running, it opens
 * MainActivity and sets the push-show-subject preference; otherwise it starts LogoActivity and
 * passes the request as a forceShowSubject extra instead. readMetaData is a separate helper that
 * reads a string from the application's manifest meta-data.
 */
package com.torvivia.qms.fm.recv;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.torvivia.qms.fm.activity.LogoActivity;
import com.torvivia.qms.fm.activity.MainActivity;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StatisticsUtil;

import java.util.ArrayList;

public class PushMessageReceiver extends BroadcastReceiver {
	/**
	 * TAG to Log
	 */
	public static final String TAG = PushMessageReceiver.class.getSimpleName();

	/**
	 * @param context 	Context
	 * @param intent	接收到Intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logError(TAG, ">>> Receive intent: \r\n" + intent);

		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
			// 消息到达
			String message = intent.getExtras().getString("message_string");
			Logger.logWarning(TAG, "onMessage: " + message);
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
			// Call Back
			String method = intent.getStringExtra("method");
			// The int is read from the error_msg key and defaults to 0 when that key is absent.
			int error_code = intent.getIntExtra("error_msg", 0);
			byte[] content = intent.getByteArrayExtra("content");
			// Bytes are decoded with the platform default charset; content must be non-null here,
			// since constructing a String from a null array throws.
			String response = new String(content);

			Logger.logError(TAG, "onMessage: method : " + method);
			Logger.logError(TAG, "onMessage: result : " + error_code);
			Logger.logError(TAG, "onMessage: content : " + response);
		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")) {
			Logger.logError(TAG, "intent=" + intent.toUri(0));
			// 处理消息点击事件
			Intent toIntent = new Intent();

			// The activity is started from a receiver context, so NEW_TASK is required.
			toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String title = intent.getStringExtra("notification_title");
			String content = intent.getStringExtra("notification_content");

			StatisticsUtil.endEvent(context, "push_success");
			BaiduBridge.startSdkWithUrl(context, "push_success");

			if (isAppInForeground(context)) {
				// 如果app正在运行，直接切换到主界面
				toIntent.setClass(context, MainActivity.class);
				AppPrefs.setPushShowSubject(true);
			} else {
				// 如果app未在运行，先启动到logo界面
				toIntent.setClass(context, LogoActivity.class);
				toIntent.putExtra("forceShowSubject", true);
			}
			context.startActivity(toIntent);
		}
	}

	/**
	 * Same scan as NotifyEnterAppReceiver.isAppInForeground: true once any of up to 100 running
	 * tasks has a base activity from com.torvivia.qms.fm, false when none does or on any
	 * exception.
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

	/**
	 * Returns this app's meta-data string for the name, or null when either argument is null, the
	 * package info is not found, or the meta-data bundle or key is absent.
	 */
	public static String readMetaData(final Context context, String name) {
		if (null == context || null == name) {
			return null;
		}
		String apiKey = null;
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo applicationInfo;
		try {
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (null != applicationInfo) {
				metaData = applicationInfo.metaData;
			}
			if (null != metaData) {
				apiKey = metaData.getString(name);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return apiKey;
	}

}
