package com.torvivia.net.json.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.net.json.objects.reply.ReplyItemList;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.util.Logger;

/**
 * Parses a post list response into a ReplyItemList. The first "top_posts" entry becomes the featured
 * item, and every "posts" object is appended to items.
 */
public class PostsParser extends BaseParser {

	@Override
	public Item parse(JSONObject json) throws JSONException {
		return parsePostList(json);
	}

	public ReplyItemList parsePostList(JSONObject json) throws JSONException {
		// Accepts the body either wrapped in "response" or bare.
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}
		ReplyItemList result = new ReplyItemList();
		if (result != null) {
			// The header is read before the post arrays are removed from json.
			result.meta = new HeaderParser().parseHeader(json);
			result.item = parseFirstPost("top_posts", json);
			parsePosts(result.items, "posts", json);
		}
		return result;
	}

	/**
	 * Parses a single post object (post_id, title, content, image_uri, views,
	 * replies, create_time, user).
	 */
	public ReplyItem parsePost(JSONObject json) throws JSONException {
		ReplyItem item = new ReplyItem();
		if (json.has("post_id")) {
			item.index = json.getInt("post_id");
		}
		if (json.has("title")) {
			item.name = json.getString("title");
		}
		if (json.has("content")) {
			item.url = json.getString("content");
		}
		if (json.has("image_uri")) {
			item.cover = json.getString("image_uri");
		}
		if (json.has("views")) {
			item.count = json.getInt("views");
		}
		if (json.has("replies")) {
			item.total = json.getInt("replies");
		}
		if (json.has("create_time")) {
			// keep only the date part before the first space
			String time = json.getString("create_time");
			// Without a space the whole value is kept.
			int space = time.indexOf(" ");
			item.summary = space < 0 ? time : time.substring(0, space);
		}
		if (json.has("user")) {
			JSONObject jsonUser = (JSONObject) json.get("user");
			jsonUser.remove("user");
			item.owner = new UserParser().parseUser(jsonUser);
		}
		return item;
	}

	/**
	 * Parses only the first element of the array stored under categoryName.
	 */
	private ReplyItem parseFirstPost(String categoryName, JSONObject json) throws JSONException {
		ReplyItem item = null;
		if (json.has(categoryName)) {
			item = new ReplyItem();
			Object jsonObject = json.get(categoryName);
			// Removing the key changes the caller's object, so a second lookup of the same
			// category finds nothing.
			json.remove(categoryName);
			if (jsonObject instanceof JSONArray) {
				// An empty array leaves the item null. A value that is not an array
				// leaves the blank ReplyItem created above instead of null.
				JSONArray array = (JSONArray) jsonObject;
				item = array.length() > 0 ? parsePost((JSONObject) array.get(0)) : null;
			}
		}
		return item;
	}

	private void parsePosts(ArrayList<ReplyItem> items, String categoryName, JSONObject json)
			throws JSONException {
		if (json.has(categoryName)) {
			Object jsonObject = json.get(categoryName);
			json.remove(categoryName);
			if (jsonObject instanceof JSONArray) {
				// Elements that are not objects are skipped. A value that is not an array adds
				// nothing, and a missing key only logs.
				for (int i = 0; i < ((JSONArray) jsonObject).length(); ++i) {
					Object object = ((JSONArray) jsonObject).get(i);
					if (object instanceof JSONObject) {
						items.add(parsePost((JSONObject) object));
					}
				}
			}
		} else {
			Logger.logInfo("PostListParser", "json not hascategoryName");
		}
	}
}
