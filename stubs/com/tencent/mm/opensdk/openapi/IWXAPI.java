package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's API (see WXAPIFactory): registers the app, sends a request to
 * WeChat, and hands WeChat's answer in an intent to the event handler.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	/** Hands the WeChat answer that the intent carries to the handler; false when it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);
}
