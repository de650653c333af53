package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for Baidu push's entry point (com.baidu.android.pushservice.PushManager): no push service
 * here, so starting it does nothing.
 */
public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
