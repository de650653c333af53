package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UserTokenParser is used to parse the JSONObject to UserInfo object.
 * 
 * Here is an example(of course we only need the token!):
 * 
 * <pre>
 *      {
 *          "code": 0,
 *          "response": {
 *              "token": "..."
 *          }
 *      }
 * </pre>
 * 
 */
public class UserTokenParser extends BaseParser {

	public UserTokenParser() {
	}

	@Override
	public Item parse(JSONObject jobj) throws JSONException {
		return parseUserToken(jobj);
	}
	
	/**
	 * Parse the user token.
	 * 
	 * @param jobj Parent of JSON response data.
	 * @return A UserInfo instance, whose token is set if present.
	 * @throws JSONException
	 */
	public UserInfo parseUserToken(JSONObject jobj) throws JSONException {
		// Ignore "response" if possible.
		if (jobj.has("response")) {
			// Throws JSONException when "response" exists but is not an object.
			jobj = jobj.getJSONObject("response");
		}
		
		// The result is never null. When "token" is absent the token field is left unset, so
		// callers must check the token, not the return value.
		final UserInfo user = new UserInfo();		

		if (jobj.has("token")) {
			user.token = jobj.getString("token");
		}

		// Here user contains the user token.
		return user;
	}
}
