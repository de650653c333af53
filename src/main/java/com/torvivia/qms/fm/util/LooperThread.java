/*
 * Thread that prepares its own Looper and then runs that message loop until it quits.
 */
package com.torvivia.qms.fm.util;

import android.os.Looper;

class LooperThread extends Thread {
	final CrashHandler owner;

	LooperThread(CrashHandler crashHandler) {
		owner = crashHandler;
	}

	public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
