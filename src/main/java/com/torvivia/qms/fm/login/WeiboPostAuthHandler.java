/*
 * Finishes a picture post that has to wait for Weibo authorization, holding the post's activity,
 * text, image URL and HTTP callback until the result arrives. On success it posts through the
 * owner's WeiboAPI, creating it if needed. On failure it shows a share-error toast and never calls
 * the HTTP callback.
 */
package com.torvivia.qms.fm.login;

import android.app.Activity;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ToastUtil;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

class WeiboPostAuthHandler implements WeiboAuthResultHandler {

	final WeiboAuth owner;
	final Activity activity;
	final String content;
	final String picUrl;
	final HttpCallback callback;

	WeiboPostAuthHandler(WeiboAuth weiboAuth, Activity act, String msg, String pic, HttpCallback cb) {

		this.owner = weiboAuth;
		this.activity = act;
		this.content = msg;
		this.picUrl = pic;
		this.callback = cb;
	}

	@Override
	public void onAuthPassed(String name, WeiboToken token) {
		// The API is built from owner.accessToken, which is the value shareWithPicture read, not
		// one taken from token.
		if (owner.weiboApi == null) {
			AccountModel accessModel = new AccountModel(owner.accessToken);
			owner.weiboApi = new WeiboAPI(accessModel);
		}
		owner.weiboApi.addPicUrl(activity, content, owner.format, owner.longitude, owner.latitude, picUrl, 0, 0, callback, null, 4);
			
	}

	@Override
	public void onAuthFail(int result, String err) {
		// The toast uses the static WeiboAuth activity rather than the activity held here.
		ToastUtil.showToastResNow(WeiboAuth.activity, R.string.share_weibo_error);

	}
}
