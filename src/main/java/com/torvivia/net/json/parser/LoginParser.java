/*
 * Maps a login response onto a StoryItem. token, password and has_password fill title, summary and
 * likeCount, and parseUserInfo copies the nested user's fields into the same item.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.StoryItem;
import com.torvivia.qms.fm.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends BaseParser<Item> {

	@Override
	public Item parse(JSONObject json) throws JSONException {
		if (json.has("response"))
			json = json.getJSONObject("response");

		// Whichever key appears first creates the item, so parse returns null when none of the
		// four keys is present.
		StoryItem item = null;

		if (json.has("token")) {
			if (null == item)
				item = new StoryItem();
			item.title = json.getString("token").trim();
			// selected is set only when the trimmed token is non-blank.
			if (!StringUtil.isBlank(item.title)) {
				item.selected = true;
			}
		}
		if (json.has("password")) {
			if (null == item)
				item = new StoryItem();
			item.summary = json.getString("password").trim();
		}
		if (json.has("has_password")) {
			if (null == item)
				item = new StoryItem();
			item.likeCount = json.getInt("has_password");
		}
		if (json.has("user")) {
			if (null == item)
				item = new StoryItem();
			Object obj = json.get("user");
			// A "user" that is not an object still leaves an item created, but without user
			// fields.
			if (obj instanceof JSONObject)
				item = parseUserInfo((JSONObject) obj, item);
		}

		return item;
	}

	private StoryItem parseUserInfo(JSONObject json, StoryItem item)
			throws JSONException {
		if (json.has("user_id")) {
			item.readCount = json.getInt("user_id");
		}
		if (json.has("nickname")) {
			item.coverUrl = json.getString("nickname").trim();
		}
		if (json.has("sex")) {
			item.commentCount = json.getInt("sex");
		}
		if (json.has("face_uri")) {
			item.authorName = json.getString("face_uri").trim();
		}

		return item;
	}

}
