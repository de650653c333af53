/*
 * Builds the player notification from the current song and play state, then posts or removes it
 * through NotificationManager under one fixed id, so each show replaces the previous one. A single
 * lazily created instance holds the showing flag: show sets it and cancel clears it. The body and
 * every button are broadcast PendingIntents to separate receivers, each with its own request code.
 */
package com.torvivia.qms.fm.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.recv.NotifyEnterAppReceiver;
import com.torvivia.qms.fm.recv.NotifyExitReceiver;
import com.torvivia.qms.fm.recv.NotifyNextReceiver;
import com.torvivia.qms.fm.recv.NotifyPlayReceiver;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StringUtil;

/**
 * The ongoing "now playing" notification (id 1) shown while the app is in the background. Its
 * buttons go to the recv/Notify* receivers; tapping it opens the app. isPlaying() tells whether it
 * is shown.
 */
public class PlayerOverlay {

	private static final int NOTIFICATION_ID = 1;

	private static PlayerOverlay instance = null;

	/**
	 * Tracks only this object's own show and cancel calls; isPlaying returns it.
	 */
	private boolean showing = false;

	public static synchronized PlayerOverlay getInstance() {
		if (instance == null) {
			instance = new PlayerOverlay();
		}
		return instance;
	}

	public boolean isPlaying() {
		return this.showing;
	}

	/**
	 * Shows or refreshes the notification with the current song and the play or pause button.
	 */
	public synchronized void show() {
		Context context = App.getInstance();
		// A fresh info object is filled on every call, so the notification reflects the song
		// PlayerControl reports at this moment.
		PlayerMusicInfo info = new PlayerMusicInfo();
		PlayerControl.loadMusicInfo(info);

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_custom_notification);
		views.setTextViewText(R.id.txt_notify_songname,
				StringUtil.isBlank(info.title) ? context.getString(R.string.app_name) : info.title);
		views.setTextViewText(R.id.txt_notify_singername, StringUtil.toNonNull(info.artist));
		// The icon follows PlayerControl.isPlaying() when the notification is built, so show must
		// be called again after play or pause for the button to change.
		views.setImageViewResource(R.id.img_notify_play,
				PlayerControl.isPlaying() ? R.drawable.notify_pause_normal : R.drawable.notify_play_normal);
		// The play receiver gets no extra; the others get their flag set to true. Request codes 1
		// to 4 keep the four PendingIntents apart.
		views.setOnClickPendingIntent(R.id.layout_notify_play,
				receiverIntent(context, NotifyPlayReceiver.class, null, 2));
		views.setOnClickPendingIntent(R.id.layout_notify_next_music,
				receiverIntent(context, NotifyNextReceiver.class, "notifyNextMusic", 3));
		views.setOnClickPendingIntent(R.id.layout_notify_close,
				receiverIntent(context, NotifyExitReceiver.class, "notifyExitApp", 4));

		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.notification)
				.setContent(views)
				.setOngoing(true)
				.setContentIntent(receiverIntent(context, NotifyEnterAppReceiver.class, "notifyEnterApp", 1))
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
		this.showing = true;
	}

	public synchronized void cancel() {
		NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(NOTIFICATION_ID);
		this.showing = false;
	}

	private static PendingIntent receiverIntent(Context context, Class<?> receiver, String flag, int requestCode) {
		Intent intent = new Intent(context, receiver);
		if (flag != null) {
			intent.putExtra(flag, true);
		}
		// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras
		// instead of keeping the old ones.
		return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
