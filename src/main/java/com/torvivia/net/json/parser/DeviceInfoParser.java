package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceInfoParser is used to parse the JSONObject to UserInfo object.
 *
 * Here is an example(only the imei is needed):
 *
 * <pre>
 *      {
 *          "code": 0,
 *          "response": {
 *              "imei": "..."
 *          }
 *      }
 * </pre>
 *
 */
public class DeviceInfoParser extends BaseParser {

	public DeviceInfoParser() {
	}

	@Override
	public Item parse(JSONObject jobj) throws JSONException {
		return parseDeviceInfo(jobj);
	}

	/**
	 * Parse the device id.
	 *
	 * @param jobj Parent of JSON response data.
	 * @return A UserInfo instance or null if there's no device id.
	 * @throws JSONException
	 */
	public UserInfo parseDeviceInfo(JSONObject jobj) throws JSONException {
		// Ignore "response" if possible, to avoid translating object twice!
		if (jobj.has("response")) {
			// Unwraps "response" only when it is an object. Any other value leaves the outer
			// object in place instead of throwing.
			Object tobj = jobj.get("response");
			if (tobj instanceof JSONObject) {
				jobj = (JSONObject) tobj;
			}
		}

		// The returned object.
		UserInfo user = null;

		// Part 1. imei.
		if (jobj.has("imei")) {
			// A UserInfo is created only when "imei" is present. Otherwise the result is null, so
			// callers must null-check.
			user = new UserInfo();
			String imei = jobj.getString("imei");
			user.imei = imei;

		}

		// Here user contains the device id.
		return user;
	}

}
