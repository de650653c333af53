/*
 * Adapts SDK authorization callbacks into a TokenResultCallback code. Completion reports the
 * response's ret, or 1 if ret is absent or unreadable. An error reports 1 and a cancel reports 2.
 * When ret is 0, the access token and openid are saved to QqPreferences.
 */
package com.torvivia.qms.fm.login;

import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

import org.json.JSONObject;

class QqTokenListener implements b_2 {

	final QqAuthManager manager;

	private TokenResultCallback callback = null;
	public QqTokenListener(QqAuthManager qqAuthManager, TokenResultCallback listener) {
		this.manager = qqAuthManager; 
		this.callback = listener;
	}

	protected void handleTokenResponse(JSONObject response) {
		int nRet = 1;
		// If getInt throws, nRet stays 1; if ret was 0 and a later getString throws, 0 is still
		// reported.
		try {
			if (response.has("ret")) {
				nRet = response.getInt("ret");
			}

			if (nRet == 0) {
				if (response.has("access_token")) {
					QqPreferences.setAccessToken(response.getString("access_token"));
				}
				if (response.has("openid")) {
					QqPreferences.setUserId(response.getString("openid"));
				}

			}
		} catch (Exception e) {
		}

		callback.onTokenResult(nRet);
	}

	@Override
	public void onError(d error) {
		if (callback != null)
			callback.onTokenResult(1);
	}

	@Override
	public void onCancel() {
		if (callback != null)
			callback.onTokenResult(2);
	}

	@Override
	public void onComplete(Object response) {

		if (response instanceof JSONObject) {
			JSONObject jobj = (JSONObject) response;
			handleTokenResponse(jobj);
		} else {
			onError(null);
		}
	}
}
