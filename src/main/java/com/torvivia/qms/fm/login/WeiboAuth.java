/*
 * Shares a picture post to Tencent Weibo and fetches the user's nickname, through a lazily created
 * singleton. shareWithPicture reads the stored access token and, if there is one, posts at once
 * through a cached WeiboAPI. Otherwise it starts SSO authorization, and the handler posts after
 * success. startAuthorize and requestNickname rely on the static activity field, which
 * shareWithPicture sets, so they do nothing until it is set. Each API object is cached on first
 * use and keeps the token it was built with.
 */
package com.torvivia.qms.fm.login;

import android.app.Activity;
import android.content.Context;

import com.tencent.weibo.sdk.android.api.UserAPI;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAuth {
	WeiboAPI weiboApi = null;
	private UserAPI userApi;
	public static WeiboAuth instance = null;
	String userId;
	public static Activity activity = null;

	String format = "json";
	String accessToken;
	/**
	 * These coordinates go with every picture post and stay 0, since nothing here changes them.
	 */
	double longitude = 0.0;
	double latitude = 0;

	private WeiboAuth() {

	}

	public static WeiboAuth getInstance() {
		if (instance == null) {
			instance = new WeiboAuth();
		}
		return instance;
	}

	/**
	 * Only a non-empty stored ACCESS_TOKEN counts, and a null activity counts as not authorized.
	 */
	public boolean isAuthorized(Activity activity) {
		boolean authorized = false;
				
		if (activity != null) {
			Context context = activity.getApplicationContext();
			String auth = Util.getSharePersistent(context, "ACCESS_TOKEN");
			if (auth != null && !"".equals(auth))
				authorized = true;
		}
		
		return authorized;
	}

	public void shareWithPicture(Activity act, String msg, String pic, final HttpCallback cb) {
		this.activity = act;
		accessToken = Util.getSharePersistent(act.getApplicationContext(), "ACCESS_TOKEN");

		if (accessToken != null && !("".equals(accessToken))) {
			// The cached API is reused even if the stored token has changed since it was built.
			if (weiboApi == null) {
				AccountModel accessModel = new AccountModel(accessToken);
				weiboApi = new WeiboAPI(accessModel);
			}
			weiboApi.addPicUrl(act, msg, format, longitude, latitude, pic, 0, 0, cb, null, 4);					
		} else {
			// start authorization;
			this.startAuthorize(Long.valueOf(Util.getConfig().getProperty("APP_KEY")), Util.getConfig().getProperty("APP_KEY_SEC"),
					new WeiboPostAuthHandler(this, act, msg, pic, cb));			
		}
	}

	private void startAuthorize(long appId, String appKey, WeiboAuthResultHandler callback) {
		// Without an activity no authorization starts and callback is never called.
		if (activity != null) {
			Context context = activity.getApplicationContext();
			AuthHelper.register(activity, appId, appKey, new WeiboAuthListenerAdapter(this, callback, context));
			AuthHelper.auth(activity, "");
		}
	}
	
	public void requestNickname(final NickNameCallback cb) {
		if (activity != null) {
			// Built from accessToken as last read by shareWithPicture, which is null if that
			// method has never run.
			if (userApi == null) {
				AccountModel accessModel = new AccountModel(accessToken);
				userApi = new UserAPI(accessModel);
			}
			userApi.getUserInfo(activity, format, new WeiboUserInfoCallback(this, cb), null, 4);
		}
	}
}
