package com.tencent.weibo.sdk.android.api;

import android.content.Context;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent Weibo SDK's posting API (com.tencent.weibo.sdk.android.api.WeiboAPI):
 * a post with a picture URL is accepted and answered with the new post's id and time.
 */
public class WeiboAPI {

	final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
			String picUrl, int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> targetClass,
			int requestType) {
		ModelResult result;
		try {
			long now = System.currentTimeMillis();
			JSONObject data = new JSONObject().put("id", String.valueOf(now)).put("time", now / 1000L);
			result = new ModelResult(true, new JSONObject().put("ret", 0).put("errcode", 0).put("msg", "ok")
					.put("data", data));
		} catch (JSONException e) {
			result = new ModelResult(false, null);
		}
		// Content, picture and location are ignored; the callback runs at once rather than after
		// an HTTP post as in the SDK.
		callback.onResult(result);
	}
}
