/*
 * First step of the profile fetch. It reads the uid from the account response, then starts a
 * user-show request for it with the shared token. The wrapped listener, a WeiboUserInfoListener
 * from ensureUserInfo, gets that result, and I/O and Weibo errors from this step pass to it too.
 */
package com.torvivia.qms.fm.weibo;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboUserIdListener implements RequestListener {
	
	final RequestListener listener;
	WeiboUserIdListener(RequestListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onIOException(IOException e) {
		listener.onIOException(e);
	}

	@Override
	public void onError(WeiboException e) {
		listener.onError(e);
	}

	@Override
	public void onComplete(String response) {
		try {
			if (response != null) {
				JSONObject jsonObject = new JSONObject(response);
				if(jsonObject.has("uid")){
					long uid = jsonObject.getLong("uid");
					UsersAPI usersAPI = new UsersAPI(WeiboManager.accessToken);
					usersAPI.show(uid, listener);
				}
			}
		} catch (JSONException e) {
			// A malformed uid response reaches the wrapped listener as a Weibo error, so the final
			// callback still learns of it.
			listener.onError(new WeiboException(e));
		}
	}
}
