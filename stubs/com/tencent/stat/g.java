package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for Tencent MTA statistics' service, under the obfuscated name the app uses
 * (com.tencent.stat.g): nothing is recorded or sent.
 */
public class g {

	public static void e(Context context) {
	}

	public static void f(Context context) {
	}
}
