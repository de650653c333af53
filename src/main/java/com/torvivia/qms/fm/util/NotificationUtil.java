/*
 * Posts and removes status-bar notifications through the NotificationManager taken from the App
 * singleton. showDownloadNotification rebuilds one download-progress notification on every call,
 * and cancelAllNotifications clears everything the app has posted.
 */
package com.torvivia.qms.fm.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torvivia.qms.fm.App;

/**
 * 通知工具类
 */
public class NotificationUtil {

	/**
	 * 下载更新文件时更新的通知栏
	 * 
	 * @param clazz
	 *            通知点击后将要跳转的Activity类
	 * @param iconId
	 *            标题图标id
	 * @param tickText
	 *            标题文字(也用作显示第一次出现Notification消息在屏幕顶部显示的提示文字)
	 * @param total
	 *            总长度
	 * @param current
	 *            当前进度
	 */
	public static void showDownloadNotification(Class<?> clazz, int iconId,
			String tickText, long total, int current) {
		Context context = App.getInstance();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.tickerText = tickText;
		notification.icon = iconId;
		notification.when = NtpClock.getCorrectedTime();

		// Once current reaches total, tapping dismisses the notification; before that, clear-all
		// does not remove it.
		if (current >= total) {
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			notification.flags = Notification.FLAG_NO_CLEAR;
		}

		String text = "";
		if (current > total) {
			text = "数据异常";
		} else {
			// Example: total 200 and current 50 give 50*100/200 = 25, shown as "25%"; total 0 with
			// current 0 shows "0%".
			text = "" + (total > 0 ? current * 100 / total : 0) + "%";
		}
		Intent intent = new Intent(context, clazz);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, tickText, text, contentIntent);

		try {
			final String TAG_DOWN_APK = "download_apk";
			final int ID_DOWN_APK = 102;
			// A fixed tag and id make each call replace the earlier notification instead of adding
			// another.
			notificationManager.notify(TAG_DOWN_APK, ID_DOWN_APK, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消所有Notification
	 */
	public static void cancelAllNotifications() {
		NotificationManager notificationManager = (NotificationManager) App
				.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

}
