package com.tencent.weibo.sdk.android.model;

/**
 * Stand-in for the Tencent Weibo SDK's account (com.tencent.weibo.sdk.android.model.AccountModel):
 * the access token the API calls are made with.
 */
public class AccountModel {

	final String accessToken;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}
}
