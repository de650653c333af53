/*
 * Adapts SDK callbacks for login and QQ sharing into a LoginResultCallback. onComplete hands a
 * JSON response to handleLoginResponse, which stores profile fields in QqPreferences when ret is 0
 * and then reports success. A non-JSON response, a cancel or an error reports failure with a null
 * message.
 */
package com.torvivia.qms.fm.login;

import com.torvivia.qms.fm.util.StringUtil;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

import org.json.JSONObject;

class QqLoginListener implements b_2 {

	final QqAuthManager manager;
	private LoginResultCallback callback = null;

	public QqLoginListener(QqAuthManager qqAuthManager, LoginResultCallback listener) {
		this.manager = qqAuthManager; 
		this.callback = listener;
	}

	/**
	 * nRet starts at 1, so a missing ret or an exception before ret is read reports failure; with
	 * a null callback nothing is stored or reported.
	 */
	protected void handleLoginResponse(JSONObject response) {
		int nRet = 1;
		if (callback != null) {
			try {
				if (response.has("ret")) {
					nRet = response.getInt("ret");
				} else {
					nRet = 1;
				}

				if (nRet == 0) {

					if (response.has("nickname")) {
						manager.nickname = response.getString("nickname");
						QqPreferences.setNickname(manager.nickname);
					}

					if (response.has("gender")) {
						// Any gender field stores sex 0, whatever its value.
						QqPreferences.setSex(0);
					}

					if (response.has("figureurl_qq_1")) {
						QqPreferences.setFaceUrl(response.getString("figureurl_qq_1"));
					}

					// A non-blank figureurl_qq_2 overwrites the figureurl_qq_1 face URL stored
					// just above.
					if ((response.has("figureurl_qq_2")) && (!StringUtil.isBlank(response.getString("figureurl_qq_2")))) {
						QqPreferences.setFaceUrl(response.getString("figureurl_qq_2"));
					}
				}

			} catch (Exception ex) {
			}

			if (nRet == 0) {
				callback.onLoginResult(true, null);
			} else {
				// For ret 100030, tencentAuth.a is called with the static activity before failure
				// is reported.
				if (nRet == 100030) {
					manager.tencentAuth.a(QqAuthManager.activity);
				}

				callback.onLoginResult(false, null);
			}
		}
	}

	@Override
	public void onCancel() {
		if (callback != null)
			callback.onLoginResult(false, null);
	}

	@Override
	public void onComplete(Object response) {

		if (response instanceof JSONObject) {
			JSONObject jobj = (JSONObject) response;
			handleLoginResponse(jobj);
		} else {
			onError(null);
		}
	}

	@Override
	public void onError(d error) {
		if (callback != null)
			callback.onLoginResult(false, null);
	}
};
