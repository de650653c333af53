/*
 * Advances playback to the next track when a broadcast carries a true notifyNextMusic extra, by
 * calling playNextMusic on the PlaybackCore singleton; a missing or false extra does nothing.
 */
package com.torvivia.qms.fm.recv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

public class NotifyNextReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean notifyNextMusic = intent.getBooleanExtra("notifyNextMusic", false);
		if (!notifyNextMusic)
			return;
		Logger.logInfo("BWCore", "NotifyNextReceiver BWCore.getInstance().nextMusic()");
		PlaybackCore.getInstance().playNextMusic();
	}
}
