/*
 * Builds requests for version checks, downloads, ads, device registration, feedback, story
 * forwarding and the logo. The version, download, ad and imei calls go through
 * buildRequestWithBase with apiBaseUrl and /repository paths. The rest go through buildRequest and
 * the domain base. Both bases come from the same property and default in ApiRequest, so they
 * resolve alike unless one of the public fields is reassigned.
 */
package com.torvivia.net.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * MiscApi 辅助功能单元的Api请求封装.
 * <br><br>
 * 
 */
public class MiscApi extends ApiRequest {
	
	public static HttpPost updateDownload(RequestContext context, int dlId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("dlId", String.valueOf(dlId)));
		return buildRequestWithBase(apiBaseUrl, 99998, "/repository/ws/version/update.html", context, params);
	}
	
	public static HttpPost checkVersion(RequestContext context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return buildRequestWithBase(apiBaseUrl, 99999, "/repository/ws/version/check.html", context, params);
	}
	
	public static HttpPost createFeedback(RequestContext context, final String content) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("content", content));
		return buildRequest(133, "/qms/ws/feedback/create.json", context, params);
	}
	
	public static HttpPost forwardStory(RequestContext context, final int storyId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("storyId", String.valueOf(storyId)));
		return buildRequest(521, "/qms/ws/story/forward.json", context, params);
	}
	
	public static HttpPost getAds(RequestContext context, final int spaceId, 
			final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new BasicNameValuePair("spaceId", String.valueOf(spaceId)));
		
		return buildRequestWithBase(apiBaseUrl, 99899, "/repository/ws/ad/ads.html", context, params);
	}
	/**
	 * Adds no pairs of its own, because the imei, like the other device fields, already travels in
	 * the common parameters from buildParams.
	 */
	public static HttpPost uploadImei(RequestContext context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return buildRequestWithBase(apiBaseUrl, 99599, "/repository/ws/user/imei.html", context, params);
	}
	
	public static HttpPost getLogo(RequestContext context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		return buildRequest(108, "/qms/ws/logo.json", context, params);
	}
}
