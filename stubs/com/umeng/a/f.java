package com.umeng.a;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Umeng analytics' agent, under the obfuscated name the app uses (com.umeng.a.f):
 * nothing is recorded or sent.
 */
public class f {

	public static void a(boolean enabled) {
	}

	public static void b(boolean enabled) {
	}

	public static void c(boolean enabled) {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}

	public static void a(String pageName) {
	}

	public static void a(Context context, String eventId) {
	}

	public static void b(Context context, String eventId) {
	}

	public static void a(Context context, String eventId, String label) {
	}

	public static void a(Context context, String eventId, Map<String, String> values) {
	}
}
