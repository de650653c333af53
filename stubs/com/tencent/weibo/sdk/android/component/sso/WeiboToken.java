package com.tencent.weibo.sdk.android.component.sso;

/**
 * Stand-in for the Tencent Weibo SDK's sign-in token (com.tencent.weibo.sdk.android.component.sso.WeiboToken).
 */
public class WeiboToken {

	public String accessToken;
	/** Seconds the token stays valid. */
	public long expiresIn;
	public String openID;
}
