package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import standin.StandinAccount;

/**
 * Stand-in for the Sina Weibo SDK's entry point (com.weibo.sdk.android.Weibo): authorizing signs in
 * the local stand-in account (standin/account.properties) and reports it to the listener at once.
 */
public class Weibo {

	/** Written by the app after a sign-in; the stand-in does not read it. */
	public static boolean isWifi = false;

	private static Weibo instance;

	final String appKey;
	final String redirectUrl;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo(appKey, redirectUrl);
		}
		return instance;
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		// The context goes unused and no dialog is shown; only onComplete is ever called.
		Bundle values = new Bundle();
		values.putString("access_token", StandinAccount.accessToken);
		values.putString("expires_in", String.valueOf(StandinAccount.expiresIn));
		values.putString("uid", StandinAccount.openId);
		listener.onComplete(values);
	}
}
