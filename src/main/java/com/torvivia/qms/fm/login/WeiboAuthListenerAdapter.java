/*
 * Receives Weibo SSO outcomes and turns them into WeiboAuthResultHandler calls. On success it
 * records the name as the owner's userId, saves the token fields to the SDK's shared storage and
 * then notifies the handler. A failure is forwarded unchanged. If the Weibo client is missing or
 * its version mismatches, it opens the SDK Authorize activity with request code 1005 and does not
 * notify the handler.
 */
package com.torvivia.qms.fm.login;

import android.content.Context;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

import com.torvivia.qms.fm.util.ActivityNav;

class WeiboAuthListenerAdapter implements OnAuthListener {

	final WeiboAuth owner;
	final WeiboAuthResultHandler callback;
	final Context context;

	WeiboAuthListenerAdapter(WeiboAuth weiboAuth, WeiboAuthResultHandler cb, Context ctx)
	{
	 this.owner = weiboAuth;
	 this.callback = cb;
	 this.context = ctx;
	}

	@Override
	public void onWeiBoNotInstalled() {
		ActivityNav.startActivityForResult(WeiboAuth.activity, Authorize.class, 1005);
	}

	@Override
	public void onWeiboVersionMisMatch() {
		ActivityNav.startActivityForResult(WeiboAuth.activity, Authorize.class, 1005);
	}

	@Override
	public void onAuthFail(int result, String err) {
		if (callback != null)
			callback.onAuthFail(result, err);
	}

	@Override
	public void onAuthPassed(String name, WeiboToken token) {
		owner.userId = name;
		// Everything is saved before the handler runs, so isAuthorized sees the new token by then.
		// The refresh token is stored as an empty string, and the time is stored in whole seconds,
		// so 5000 ms becomes 5.
		Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
		Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
		Util.saveSharePersistent(context, "OPEN_ID", token.openID);
		Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
		Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
		Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
		if (callback != null) {
			callback.onAuthPassed(name, token);
		}
	}
}
