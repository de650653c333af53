/*
 * Receives a Weibo authorization outcome: a name and token, or a code and message.
 */
package com.torvivia.qms.fm.login;

import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

interface WeiboAuthResultHandler {

	void onAuthPassed(String name, WeiboToken token);

	void onAuthFail(int result, String err);
}
