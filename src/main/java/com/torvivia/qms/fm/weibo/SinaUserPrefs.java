/*
 * Keeps the signed-in Weibo user's token, uid, display name, avatar URL and sex in the private
 * "Sina" shared-preferences file, through static save/get pairs. Each save commits at once. Each
 * getter returns a default when nothing is stored: null for strings, 0 for the uid and 1 for sex.
 * WeiboManager.ensureUserInfo compares the saved token and uid to decide whether a new profile
 * fetch is needed, and WeiboUserInfoListener fills in the remaining fields.
 */
package com.torvivia.qms.fm.weibo;

import android.content.Context;

import com.torvivia.qms.fm.App;

public class SinaUserPrefs {

	public static void saveAccessToken(String accessToken) {
		App.getInstance().getSharedPreferences("Sina", Context.MODE_PRIVATE).edit()
		.putString("SinaAccessToken", accessToken).commit();
	}

	public static String getAccessToken() {
		return App.getInstance().getSharedPreferences("Sina", Context.MODE_PRIVATE)
		.getString("SinaAccessToken", null);
	}
	public static void saveUid(long uid) {
		App.getInstance().getSharedPreferences("Sina", Context.MODE_PRIVATE).edit()
		.putLong("SinaUId", uid).commit();
	}
	
	/**
	 * Zero means no uid is stored. ensureUserInfo treats any value above 0 as a cached user.
	 */
	public static long getUid() {
		return App.getInstance().getSharedPreferences("Sina", Context.MODE_PRIVATE)
		.getLong("SinaUId", 0);
	}

	public static void saveName(String name) {
		App.getInstance().getSharedPreferences("Sina", Context.MODE_PRIVATE).edit()
		.putString("SinaName", name).commit();
	}

	public static String getName() {
		return App.getInstance().getSharedPreferences("Sina", Context.MODE_PRIVATE)
		.getString("SinaName", null);
	}
	
	public static void saveFaceUrl(String faceUrl) {
		App.getInstance().getSharedPreferences("Sina", Context.MODE_PRIVATE).edit()
		.putString("SinaFaceUrl", faceUrl).commit();
	}
	
	public static String getFaceUrl() {
		return App.getInstance().getSharedPreferences("Sina", Context.MODE_PRIVATE)
		.getString("SinaFaceUrl", null);
	}
	
	public static void saveSex(int sex) {
		App.getInstance().getSharedPreferences("Sina", Context.MODE_PRIVATE).edit()
		.putInt("SinaSex", sex).commit();
	}
	
	/**
	 * Defaults to 1, the same value WeiboUserInfoListener stores for any gender other than "m".
	 */
	public static int getSex() {
		return App.getInstance().getSharedPreferences("Sina", Context.MODE_PRIVATE)
		.getInt("SinaSex", 1);
	}
}
