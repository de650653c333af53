package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.b.QQToken;
import com.tencent.connect.b.r;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandinAccount;

/**
 * Stand-in for QQ Connect's entry point, under the obfuscated name the app uses (com.tencent.tauth.c):
 * signing in puts the local stand-in account on the app id's session (see com.tencent.connect.b.r)
 * and answers ret 0 with access_token and openid; a share to QQ is accepted with ret 0.
 */
public class c {

	private final QQToken token;

	private c(QQToken token) {
		this.token = token;
	}

	public static c a(String appId, Context context) {
		return new c(r.a(appId, context).a());
	}

	/** Signs in; scope is not checked. */
	public void a(Activity activity, String scope, b_2 listener) {
		token.signIn();
		try {
			listener.onComplete(new JSONObject().put("ret", 0).put("openid", token.d())
					.put("access_token", token.getAccessToken()).put("expires_in", StandinAccount.expiresIn));
		} catch (JSONException e) {
			listener.onError(new d(-1, e.getMessage()));
		}
	}

	/** Shares to QQ. */
	public void a(Activity activity, Bundle params, b_2 listener) {
		try {
			listener.onComplete(new JSONObject().put("ret", 0));
		} catch (JSONException e) {
			listener.onError(new d(-1, e.getMessage()));
		}
	}

	/** Signs in again after the session was refused (ret 100030). */
	public void a(Activity activity) {
		token.signIn();
	}

	public String a() {
		return token.getAccessToken();
	}

	/** Sign-in has already been answered; nothing waits for an activity result. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
