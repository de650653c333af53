/*
 * Persists a Weibo access token and its expiry time in shared preferences, and rebuilds the token
 * on load. WeiboAuthAdapter saves after a valid authorization, and WeiboManager.login loads when
 * it runs.
 */
package com.torvivia.qms.fm.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public class WeiboTokenStore {

	public static void saveToken(Context context, Oauth2AccessToken token) {
		SharedPreferences preferences = context.getSharedPreferences("com.torvivia.qms.fm.token", Context.MODE_APPEND);
		SharedPreferences.Editor e = preferences.edit();
		e.putString("token", token.getToken());
		e.putLong("expiresTime", token.getExpiresTime());
		e.commit();
	}

	/**
	 * Returns a new token object on every call, filled with stored values or defaults. Callers
	 * decide validity with isSessionValid.
	 */
	public static Oauth2AccessToken loadToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences preferences = context.getSharedPreferences("com.torvivia.qms.fm.token", Context.MODE_APPEND);
		token.setToken(preferences.getString("token", ""));
		token.setExpiresTime(preferences.getLong("expiresTime", 0));
		return token;
	}

}
