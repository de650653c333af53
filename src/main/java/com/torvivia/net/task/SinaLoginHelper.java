/*
 * Links a Sina Weibo login to the app's own account. ensureSinaLogin returns true at once when
 * UserPrefs already marks a login as started; otherwise it asks WeiboManager for the user info.
 * SinaLoginCallback then calls fetchSinaUserInfo, which registers the stored Sina token, uid, name
 * and sex through ApiManager and saves the user on success.
 */
package com.torvivia.net.task;

import com.torvivia.net.ApiManager;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.StoryItem;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;
import com.torvivia.qms.fm.weibo.WeiboManager;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.UserPrefs;

public class SinaLoginHelper {
	static boolean fetchSinaUserInfo() {
		String access_token = SinaUserPrefs.getAccessToken();
		Logger.logInfo("BWCore", "token");
		String uid = String.valueOf(SinaUserPrefs.getUid());
		Logger.logInfo("BWCore", "uid" + uid);
		String nickname = SinaUserPrefs.getName();
		Integer sex = SinaUserPrefs.getSex();
		Item rs = ApiManager.getInstance().registerByOpen(access_token, uid, "SINA", nickname, sex);
		boolean flag = false;
		// Only a StoryItem reply counts as registered. Error replies and any other reply are only
		// logged and return false.
		if (rs instanceof StoryItem) {
			flag = true;
			PlaybackCore.getInstance().setRegUser(((StoryItem) rs).copy());
			PlaybackCore.getInstance().setRegUserFlag(true);
			UserPrefs.setLoginStarted(true);
			UserPrefs.saveUserInfo(((StoryItem) rs));

			Logger.logInfo("BWCore", "GetUserInfoSina setLoginStatus");
		} else {
			if (rs instanceof ApiError) {
				ApiError header = (ApiError) rs;
				if (header != null && header.errorCode == 21501) {
					Logger.logInfo("BWCore", " AitingErrorCode.NicknameDuplicate ");
				} else {
					Logger.logInfo("BWCore", " respHeader.status" + header.errorCode);
				}
			} else {
				Logger.logInfo("BWCore", " respHeader ");
			}

			Logger.logInfo("BWCore", "GetUserInfoSina ");
		}
		return flag;
	}

	/**
	 * A false return means only that the user-info request was started, not that it failed.
	 */
	public static boolean ensureSinaLogin() {
		boolean ret = false;
		if (UserPrefs.isLoginStarted()) {
			Logger.logInfo("BWCore", "GetUserInfoSina getLoginStart");
			ret = true;
		} else {
			WeiboManager.ensureUserInfo(new SinaLoginCallback());
			ret = false;
		}
		return ret;
	}
}
