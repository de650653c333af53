/*
 * Builds the request for third-party login URLs, which sends only the common parameters.
 */
package com.torvivia.net.api;

import org.apache.http.client.methods.HttpPost;

/**
 * OauthApi 第三方登录的Api请求封装.
 * <br><br>
 * 
 */
public class OauthApi extends ApiRequest {
	public static HttpPost getOauthUrls(RequestContext context) {
		return buildRequest(310, "/qms/ws/oauth/urls.json", context, null);
	}
}
