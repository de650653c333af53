/*
 * Toggles playback on any broadcast it receives, without reading the intent: it plays if
 * PlayerControl reports not playing and pauses otherwise, then always shows the PlayerOverlay
 * singleton.
 */
package com.torvivia.qms.fm.recv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.view.PlayerOverlay;

public class NotifyPlayReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!PlayerControl.isPlaying()) {
			Logger.logInfo("BWCore", "NotifyPlayReceiver play");
			PlayerControl.play();
		} else {
			Logger.logInfo("BWCore", "NotifyPlayReceiver pause");
			PlayerControl.pause();
		}
		PlayerOverlay.getInstance().show();
	}
}
