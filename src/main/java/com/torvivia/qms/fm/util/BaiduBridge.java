/*
 * Static pass-throughs that forward the given Context and arguments unchanged to static methods of
 * an external class, with startSdkWithUrl passing the same url as both string arguments.
 */
package com.torvivia.qms.fm.util;

import android.content.Context;

public class BaiduBridge {
	public static void initSdk(Context context) {
		com.baidu.a.b_2.a(context);
	}

	public static void startSdk(Context context) {
		com.baidu.a.b_2.b(context);
	}

	public static void startSdkWithCallback(Context context, com.baidu.a.a_2 callback,
			int interval) {
		com.baidu.a.b_2.a(context, callback, interval);
	}

	public static void startSdkWithUrl(Context context, String url) {
		com.baidu.a.b_2.a(context, url, url);
	}
}
