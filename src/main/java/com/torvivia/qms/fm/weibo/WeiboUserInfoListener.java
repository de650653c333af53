/*
 * Second step of the profile fetch. It parses the user-show response, stores the id, screen name,
 * large avatar URL and sex in SinaUserPrefs, then reports success to the UserFetchCallback. I/O
 * and Weibo errors go straight to the callback.
 */
package com.torvivia.qms.fm.weibo;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboUserInfoListener implements RequestListener {

	final UserFetchCallback callback;
	WeiboUserInfoListener(UserFetchCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onIOException(IOException e) {
		callback.onIoError(e);
	}

	@Override
	public void onError(WeiboException e) {
		callback.onWeiboError(e);
	}

	@Override
	public void onComplete(String response) {
		try {
			if (response != null) {
				JSONObject jsonObject = new JSONObject(response);
				// Each field is saved only if present, so an absent field keeps the stored value;
				// ensureUserInfo has already cleared the uid, name and face URL.
				if(jsonObject.has("id")){
					SinaUserPrefs.saveUid(jsonObject.getLong("id"));
				}
				if(jsonObject.has("screen_name")){
					SinaUserPrefs.saveName(jsonObject.getString("screen_name"));
				}
				if(jsonObject.has("avatar_large")){
					SinaUserPrefs.saveFaceUrl(jsonObject.getString("avatar_large"));
				}
				if (jsonObject.has("gender")) {
					// "m" is stored as 2, anything else as 1
					if (jsonObject.getString("gender").equalsIgnoreCase("m")) {
						SinaUserPrefs.saveSex(2);
					} else {
						SinaUserPrefs.saveSex(1);
					}
				}
				// Reached only for a non-null response that parsed. A JSON failure goes to
				// onWeiboError instead.
				callback.onSuccess();
			}
		} catch (JSONException e) {
			callback.onWeiboError(new WeiboException(e));
		}
	}
}
