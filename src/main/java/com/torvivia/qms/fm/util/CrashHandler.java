/*
 * Process-wide uncaught-exception handler held as one eagerly created instance. Its constructor
 * saves the previous default handler and installs itself, so the first use of the class is enough
 * to take over. For any non-null throwable it starts a LooperThread, waits three seconds, sends
 * message 132 through MessageCenter and exits the process with status 0.
 */
package com.torvivia.qms.fm.util;

import com.torvivia.qms.fm.data.MessageCenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Map<String, String> extraInfo = new HashMap<String, String>();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		// A null throwable goes to the saved handler when one exists; with no saved handler it
		// also reaches the sleep-and-exit branch.
		if (!handleCrash(ex) && defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
		else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			MessageCenter.getInstance().sendMessage(132);
			System.exit(0);
		}
	}

	private boolean handleCrash(Throwable ex) {
		if (ex == null)
			return false;
		else {
			new LooperThread(this).start();
		}
		return true;
	}
}
