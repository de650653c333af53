package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Stand-in for the Sina Weibo SDK's account API (com.weibo.sdk.android.api.AccountAPI): the uid of
 * the signed-in stand-in account.
 */
public class AccountAPI extends WeiboAPI {

	public AccountAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void getUid(RequestListener listener) {
		// Answers at once, on the caller's thread.
		listener.onComplete("{\"uid\":" + Long.parseLong(standin.StandinAccount.openId) + "}");
	}
}
