package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

import standin.StandinAccount;

/**
 * Stand-in for the Tencent Weibo SDK's single sign-on (com.tencent.weibo.sdk.android.component.sso.AuthHelper):
 * register keeps the listener, auth signs in the local stand-in account and reports it there.
 */
public class AuthHelper {

	private static OnAuthListener listener;

	public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
		listener = authListener;
	}

	public static void auth(Context context, String extra) {
		// This stub never calls onWeiBoNotInstalled, onWeiboVersionMisMatch or onAuthFail; auth
		// only reports success.
		if (listener != null) {
			WeiboToken token = new WeiboToken();
			token.accessToken = StandinAccount.accessToken;
			token.expiresIn = StandinAccount.expiresIn;
			token.openID = StandinAccount.openId;
			listener.onAuthPassed(StandinAccount.nickname, token);
		}
	}
}
