package com.tencent.tauth;

/**
 * Stand-in for QQ Connect's error object, under the obfuscated name the app uses (com.tencent.tauth.d).
 */
public class d {

	public final int errorCode;
	public final String errorMessage;

	public d(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
