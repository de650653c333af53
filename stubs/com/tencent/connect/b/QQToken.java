package com.tencent.connect.b;

/**
 * Stand-in for QQ Connect's session token (the type that com.tencent.connect.b.r.a() answers; the app
 * never names it): access token, open id and expiry of the signed-in account.
 */
public class QQToken {

	String accessToken;
	String openId;
	long expiresAt;

	/** The signed-in open id, or null. */
	public String d() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** Signs the local stand-in account in on this token. */
	public void signIn() {
		accessToken = standin.StandinAccount.accessToken;
		openId = standin.StandinAccount.openId;
		expiresAt = System.currentTimeMillis() + standin.StandinAccount.expiresIn * 1000L;
	}

	boolean isValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
	}
}
