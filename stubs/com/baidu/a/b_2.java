package com.baidu.a;

import android.content.Context;

/**
 * Stand-in for Baidu statistics' service, under the obfuscated name the app uses (com.baidu.a.b_2):
 * nothing is recorded or sent.
 */
public class b_2 {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(Context context, a_2 strategy, int interval) {
	}

	public static void a(Context context, String eventId, String label) {
	}
}
