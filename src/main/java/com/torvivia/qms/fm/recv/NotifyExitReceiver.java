/*
 * Exits the whole app when a broadcast's notifyExitApp extra is true, logging the event and
 * delegating to App.getInstance().exitApp(); a missing or false extra is ignored.
 */
package com.torvivia.qms.fm.recv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.util.Logger;

public class NotifyExitReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean notifyExitApp = intent.getBooleanExtra("notifyExitApp", false);
		if (!notifyExitApp) {
			return;
		}
		Logger.logDebug("ContentView", "com.torvivia.qms.fm.recv.notify.exit.app");
		exitApp(context);
	}

	private void exitApp(Context context) {
		App.getInstance().exitApp();
	}
}
