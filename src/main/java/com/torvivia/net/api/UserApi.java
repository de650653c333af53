/*
 * Builds requests for registration through a third-party platform, login, user lookup, profile
 * changes and guest login. Each goes through buildRequest with its own command and path. String
 * arguments go out unchanged, and int arguments become decimal strings.
 */
package com.torvivia.net.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * UserApi 用户信息的Api请求封装.
 * <br><br>
 * 
 */
public class UserApi extends ApiRequest {
	
	/**
	 * The sex value goes out as its decimal string, and the other values are passed as given.
	 */
	public static HttpPost registerByOpen(RequestContext context, final String accessToken, 
			final String uid, final String openPlat, final String nickname, final int sex) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("accessToken", accessToken));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("openPlat", openPlat));
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("sex", String.valueOf(sex)));
		return buildRequest(215, "/qms/ws/user/registerByOpen.json", context, params);
	}
	
	/**
	 * Both userId and username are sent, each as given, together with password.
	 */
	public static HttpPost login(RequestContext context, final String userId, 
			final String username, final String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("password", password));
		
		return buildRequest(202, "/qms/ws/user/login.json", context, params);
	}
	
	/**
	 * Unlike the batch favourite calls, this removes the trailing comma; for example, ids 4 and 9
	 * give "4,9". The length check keeps a call with no ids from deleting at index -1, so that
	 * call sends an empty value.
	 */
	public static HttpPost getUsers(RequestContext context, int... userIds) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		StringBuilder builder = new StringBuilder();
		for(int id : userIds) {
			builder.append(id).append(",");
		}
		if(builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		params.add(new BasicNameValuePair("userIds", builder.toString()));
		
		return buildRequest(207, "/qms/ws/user/getUser.json", context, params);
	}
	
	/**
	 * The face URI is sent under the key faceuri, and the pairs go out in the order nickname, sex,
	 * faceuri, province, city.
	 */
	public static HttpPost modifyUser(RequestContext context, final String nickname, final int sex, 
			final String province, final String city, final String faceUri) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("sex", String.valueOf(sex)));
		params.add(new BasicNameValuePair("faceuri", faceUri));
		params.add(new BasicNameValuePair("province", province));
		params.add(new BasicNameValuePair("city", city));
		return buildRequest(208, "/qms/ws/user/modifyUser.json", context, params);
	}
	
	/**
	 * Passes null, so only the common pairs plus app and pt are sent.
	 */
	public static HttpPost guestLogin(RequestContext context) {
		return buildRequest(210, "/qms/ws/user/guest.json", context, null);
	}
}
