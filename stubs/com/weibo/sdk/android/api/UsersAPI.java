package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;

/**
 * Stand-in for the Sina Weibo SDK's users API (com.weibo.sdk.android.api.UsersAPI): the profile of
 * the stand-in account (id, screen_name, avatar_large, gender).
 */
public class UsersAPI extends WeiboAPI {

	public UsersAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void show(long uid, RequestListener listener) {
		try {
			listener.onComplete(accountUser().toString());
		} catch (JSONException e) {
			listener.onError(new WeiboException(e));
		}
	}
}
