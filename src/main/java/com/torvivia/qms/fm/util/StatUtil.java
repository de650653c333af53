/*
 * Forwards start, stop and enable requests to static methods in the com.tencent.stat package,
 * passing the context or flag through unchanged.
 */
package com.torvivia.qms.fm.util;

import android.content.Context;

/**
 * 腾讯统计SDK的调用封装
 */
public class StatUtil {

	public static void startStat(Context context) {
		com.tencent.stat.g.e(context);
	}
	
	public static void stopStat(Context context) {
		com.tencent.stat.g.f(context);
	}
	
	public static void setStatEnabled(boolean isEnabled) {
		com.tencent.stat.d.a(isEnabled);
	}
}
