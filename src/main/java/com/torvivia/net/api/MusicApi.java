/*
 * Builds the request that fetches one music entry by id, with command 702, through buildRequest.
 */
package com.torvivia.net.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * MusicApi 
 * <br><br>
 *
 */
public class MusicApi extends ApiRequest {

	public static HttpPost getMusic(RequestContext context, final int musicId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("musicId", String.valueOf(musicId)));
		return buildRequest(702, "/qms/ws/music/getMusic.json", context, params);
	}
}
