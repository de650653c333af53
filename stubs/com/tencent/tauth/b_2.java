package com.tencent.tauth;

/**
 * Stand-in for QQ Connect's result listener, under the obfuscated name the app uses
 * (com.tencent.tauth.b_2): onComplete gets the answer as a JSONObject with "ret" (0 = success).
 */
public interface b_2 {

	void onComplete(Object response);

	void onError(d error);

	void onCancel();
}
