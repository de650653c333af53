package com.tencent.connect.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.b.QQToken;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for QQ Connect's Qzone share API, under the obfuscated name the app uses
 * (com.tencent.connect.c.a_2): a share is accepted and answered with ret 0.
 */
public class a_2 {

	public a_2(Context context, QQToken token) {
	}

	public void a(Activity activity, Bundle params, b_2 listener) {
		try {
			listener.onComplete(new JSONObject().put("ret", 0));
		} catch (JSONException e) {
			listener.onError(new d(-1, e.getMessage()));
		}
	}
}
