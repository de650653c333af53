/*
 * Reads the "version_info" object, after an optional "response" wrapper, into an AudioInfo. prompt
 * goes into url, version into name, latest into playable and force into looping.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.AudioInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionParser extends BaseParser {
	@Override
	public Item parse(JSONObject json) throws JSONException {
		return parseVersion(json);
	}

	public AudioInfo parseVersion(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}

		// An AudioInfo is always returned, left at its defaults when "version_info" is missing or
		// not an object.
		AudioInfo info = new AudioInfo();

		if (json.has("version_info")) {
			Object obj = json.get("version_info");
			if (obj instanceof JSONObject) {
				JSONObject json2 = (JSONObject) obj;
				if (json2.has("id")) {
					info.id = json2.getInt("id");
				}
				if (json2.has("prompt")) {
					info.url = json2.getString("prompt");
				}
				if (json2.has("version")) {
					info.name = json2.getString("version");
				}
				if (json2.has("latest")) {
					// getBoolean throws JSONException when the value is neither a boolean nor
					// "true"/"false" text.
					info.playable = json2.getBoolean("latest");
				}
				if (json2.has("force")) {
					info.looping = json2.getBoolean("force");
				}
			}
		}

		return info;
	}
}
