package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandinAccount;

/**
 * Stand-in for the Tencent Weibo SDK's user API (com.tencent.weibo.sdk.android.api.UserAPI): the
 * stand-in account's profile under "data" (nick, openid, head, sex 1 = male, 2 = female).
 */
public class UserAPI {

	final AccountModel account;

	public UserAPI(AccountModel account) {
		this.account = account;
	}

	public void getUserInfo(Context context, String format, HttpCallback callback, Class<?> targetClass,
			int requestType) {
		ModelResult result;
		try {
			JSONObject data = new JSONObject();
			data.put("nick", StandinAccount.nickname);
			data.put("openid", StandinAccount.openId);
			data.put("head", StandinAccount.avatarUrl);
			data.put("sex", "m".equalsIgnoreCase(StandinAccount.gender) ? 1 : 2);
			result = new ModelResult(true, new JSONObject().put("ret", 0).put("errcode", 0).put("msg", "ok")
					.put("data", data));
		} catch (JSONException e) {
			result = new ModelResult(false, null);
		}
		// The callback runs before getUserInfo returns and no request is made; the SDK fetches the
		// profile over HTTP and answers later.
		callback.onResult(result);
	}
}
