package com.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo SDK's error (com.weibo.sdk.android.WeiboException).
 */
public class WeiboException extends Exception {

	public WeiboException(Exception cause) {
		super(cause);
	}
}
