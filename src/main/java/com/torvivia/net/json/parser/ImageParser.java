/*
 * Reads the "image_uri" value into a NameHolder's name, after unwrapping an optional "response"
 * object.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.NameHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageParser extends BaseParser {
	@Override
	public Item parse(JSONObject json) throws JSONException {
		return parseImage(json);
	}

	public NameHolder parseImage(JSONObject json) throws JSONException {

		if (json.has("response")) {
			json = json.getJSONObject("response");
		}

		// The holder is created only when the key exists, so a response without it yields null.
		NameHolder holder = null;
		if (json.has("image_uri")) {
			holder = new NameHolder();
			holder.name = json.getString("image_uri");
		}

		return holder;
	}

}
