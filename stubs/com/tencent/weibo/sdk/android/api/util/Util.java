package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the Tencent Weibo SDK's helpers (com.tencent.weibo.sdk.android.api.util.Util): a
 * small persistent key/value store, and the app's registration (APP_KEY, APP_KEY_SEC) from
 * config.properties beside this file.
 */
public class Util {

	private static final String PREFS = "ANDROID_SDK";
	private static Properties config;

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static synchronized Properties getConfig() {
		if (config == null) {
			config = new Properties();
			InputStream in = Util.class.getResourceAsStream("config.properties");
			if (in != null) {
				try {
					config.load(in);
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return config;
	}
}
