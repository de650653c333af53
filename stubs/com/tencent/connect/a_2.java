package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.b.QQToken;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandinAccount;

/**
 * Stand-in for QQ Connect's user-info API, under the obfuscated name the app uses
 * (com.tencent.connect.a_2): with a signed-in session it answers ret 0 and the stand-in account's
 * nickname, gender and avatars (figureurl_qq_1/2); without one, ret 100030.
 */
public class a_2 {

	private final QQToken token;

	public a_2(Context context, QQToken token) {
		this.token = token;
	}

	public void a(b_2 listener) {
		try {
			JSONObject info = new JSONObject();
			if (token.d() == null) {
				info.put("ret", 100030).put("msg", "not signed in");
			} else {
				info.put("ret", 0).put("msg", "");
				info.put("nickname", StandinAccount.nickname);
				info.put("gender", "m".equalsIgnoreCase(StandinAccount.gender) ? "男" : "女");
				info.put("figureurl_qq_1", StandinAccount.avatarUrl);
				info.put("figureurl_qq_2", StandinAccount.avatarUrl);
			}
			listener.onComplete(info);
		} catch (JSONException e) {
			listener.onError(new d(-1, e.getMessage()));
		}
	}
}
