/*
 * Reports whether the running device is at API level 12 or later.
 */
package com.torvivia.qms.fm.imagecache;

import android.os.Build;

public class ApiLevel {

	/**
	 * Android 3.1 - API 12
	 */
	public static boolean isHoneycombMr1OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}
	
}
