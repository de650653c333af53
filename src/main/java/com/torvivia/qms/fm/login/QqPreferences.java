/*
 * Persists QQ account fields in the private shared-preferences file named QQ, with one key per
 * field. Each setter uses commit, which writes synchronously, so later getters see the value at
 * once. Getters fall back to null for the token, nickname and face URL, to an empty string for the
 * user id, and to 1 for sex.
 */
package com.torvivia.qms.fm.login;

import android.content.Context;

import com.torvivia.qms.fm.App;

public class QqPreferences {
	public static void setAccessToken(String value) {
		App.getInstance().getSharedPreferences("QQ", Context.MODE_PRIVATE).edit().putString("QQAccessToken", value).commit();
	}

	public static String getAccessToken() {
		return App.getInstance().getSharedPreferences("QQ", Context.MODE_PRIVATE).getString("QQAccessToken", null);
	}

	public static void setUserId(String value) {
		App.getInstance().getSharedPreferences("QQ", Context.MODE_PRIVATE).edit().putString("QQUId", value).commit();
	}

	/**
	 * This is the only string getter whose default is empty rather than null.
	 */
	public static String getUserId() {
		return App.getInstance().getSharedPreferences("QQ", Context.MODE_PRIVATE).getString("QQUId", "");
	}

	public static void setNickname(String value) {
		App.getInstance().getSharedPreferences("QQ", Context.MODE_PRIVATE).edit().putString("QQName", value).commit();
	}

	public static String getNickname() {
		return App.getInstance().getSharedPreferences("QQ", Context.MODE_PRIVATE).getString("QQName", null);
	}

	public static void setFaceUrl(String value) {
		App.getInstance().getSharedPreferences("QQ", Context.MODE_PRIVATE).edit().putString("QQFaceUrl", value).commit();
	}

	public static String getFaceUrl() {
		return App.getInstance().getSharedPreferences("QQ", Context.MODE_PRIVATE).getString("QQFaceUrl", null);
	}

	public static void setSex(int sex) {
		App.getInstance().getSharedPreferences("QQ", Context.MODE_PRIVATE).edit().putInt("QQSex", sex).commit();
	}

	/**
	 * QqLoginListener stores 0 whenever a response has a gender field, so 1 appears only while no
	 * such value has been saved.
	 */
	public static int getSex() {
		return App.getInstance().getSharedPreferences("QQ", Context.MODE_PRIVATE).getInt("QQSex", 1);
	}
}
