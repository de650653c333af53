package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

/**
 * Stand-in for the Sina Weibo SDK's request listener (com.weibo.sdk.android.net.RequestListener).
 */
public interface RequestListener {

	/** response: the answer's JSON text. */
	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
