package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandinAccount;

/**
 * Stand-in for the Sina Weibo SDK's API base class (com.weibo.sdk.android.api.WeiboAPI). The app
 * looks it up by name to tell whether posting is possible. Answers come from the local stand-in
 * account; nothing goes over the network.
 */
public abstract class WeiboAPI {

	protected final Oauth2AccessToken accessToken;

	public WeiboAPI(Oauth2AccessToken accessToken) {
		// The token is only kept; no call here checks or sends it.
		this.accessToken = accessToken;
	}

	/** The stand-in account as the user JSON that users/show answers. */
	static JSONObject accountUser() throws JSONException {
		JSONObject user = new JSONObject();
		user.put("id", Long.parseLong(StandinAccount.openId));
		user.put("screen_name", StandinAccount.nickname);
		user.put("avatar_large", StandinAccount.avatarUrl);
		user.put("gender", StandinAccount.gender);
		return user;
	}
}
