package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

/**
 * Stand-in for the Sina Weibo SDK's single sign-on (com.weibo.sdk.android.sso.SsoHandler): signs in
 * the stand-in account the way Weibo.authorize does, so no activity result is waited for.
 */
public class SsoHandler {

	private final Activity activity;
	private final Weibo weibo;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	public void authorize(WeiboAuthListener listener) {
		// Starts no Weibo client app, which the SDK's single sign-on does.
		weibo.authorize(activity, listener);
	}

	/** The sign-in has already been reported by authorize. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
