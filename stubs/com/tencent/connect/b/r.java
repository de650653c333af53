package com.tencent.connect.b;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for QQ Connect's session holder, under the obfuscated name the app uses
 * (com.tencent.connect.b.r): one session token per app id, shared with com.tencent.tauth.c.
 */
public class r {

	private static final Map<String, r> instances = new HashMap<String, r>();

	private final QQToken token = new QQToken();

	public static synchronized r a(String appId, Context context) {
		r auth = instances.get(appId);
		if (auth == null) {
			auth = new r();
			instances.put(appId, auth);
		}
		return auth;
	}

	public QQToken a() {
		return token;
	}

	/** Whether a sign-in holds and has not expired. */
	public boolean b() {
		return token.isValid();
	}
}
