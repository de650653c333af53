package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sina Weibo SDK's statuses API (com.weibo.sdk.android.api.StatusesAPI): a post is
 * accepted and answered with the new status as JSON; a picture post needs a readable file.
 */
public class StatusesAPI extends WeiboAPI {

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		post(content, lat, lon, null, listener);
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		if (file == null || !new File(file).canRead()) {
			listener.onIOException(new FileNotFoundException(String.valueOf(file)));
			return;
		}
		post(content, lat, lon, file, listener);
	}

	private void post(String content, String lat, String lon, String file, RequestListener listener) {
		// Answers come at once on the caller's thread, unlike the SDK, which sends the request in
		// the background.
		try {
			JSONObject status = new JSONObject();
			status.put("id", System.currentTimeMillis());
			status.put("text", content);
			status.put("created_at", new java.util.Date().toString());
			if (lat != null && lon != null) {
				status.put("geo", new JSONObject().put("lat", lat).put("long", lon));
			}
			if (file != null) {
				status.put("original_pic", new File(file).toURI().toString());
			}
			status.put("user", accountUser());
			listener.onComplete(status.toString());
		} catch (JSONException e) {
			listener.onError(new WeiboException(e));
		}
	}
}
