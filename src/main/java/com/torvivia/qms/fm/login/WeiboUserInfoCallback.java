/*
 * Extracts the nick from a Weibo user-info response, stores it trimmed as the owner's userId and
 * passes that id to the NickNameCallback.
 */
package com.torvivia.qms.fm.login;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import org.json.JSONObject;

class WeiboUserInfoCallback implements HttpCallback {

	final WeiboAuth owner;
	final NickNameCallback callback;

	WeiboUserInfoCallback(WeiboAuth weiboAuth, NickNameCallback cb)
	{
		this.owner = weiboAuth;
		this.callback = cb;	
	}

	@Override
	public void onResult(Object object) {
		try {
			// An object that is not a ModelResult throws here, and the catch skips the callback.
			ModelResult result = (ModelResult) object;
			if (result != null) {
				Object o = ((ModelResult) object).getObj();
				if (o instanceof JSONObject) {
					if (((JSONObject) o).has("data")) {
						JSONObject data = (JSONObject) ((JSONObject) o).get("data");
						if (data.has("nick")) {
							owner.userId = data.getString("nick").trim();
						}
					}
				}
			}

			// Called even when no nick was found, passing whatever userId held before, such as the
			// name saved on SSO success, or null.
			if (callback != null) {
				callback.onNickReceived(owner.userId);
			}

		} catch (Exception e) {
		}			
	}
}
