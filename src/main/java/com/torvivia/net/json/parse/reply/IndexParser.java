/*
 * Parses the forum index response by writing its parts into shared PlaybackCore fields instead of
 * returning them. The "index_top" block supplies an image string stored in lastError and a
 * "top_posts" array that replaces recommendInfo.items. The "forums" array replaces
 * tagsCache.forums through parseForums and parseForum, and "hot_posts" replaces topicInfo.items.
 * Each section is independent and is skipped when its key is absent. Each section key is removed
 * from the JSON object it was read from.
 */
package com.torvivia.net.json.parse.reply;

import com.torvivia.data.ForumData;
import com.torvivia.model.ForumInfo;
import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.net.json.objects.reply.ReplyItemList;
import com.torvivia.net.json.parser.BaseParser;
import com.torvivia.net.json.parser.UserParser;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexParser extends BaseParser<Item> {
	private static final String field_index_top = "index_top";
	private static final String field_forums = "forums";
	
	/**
	 * Fills the shared PlaybackCore caches; always returns null.
	 */
	@Override
	public Item parse(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}
		// The cast requires "index_top" to be a JSON object; any other value type throws
		// ClassCastException.
		if (json.has(field_index_top)) { // "index_top":
			JSONObject obj = (JSONObject) json.get(field_index_top);
			json.remove(field_index_top);
			// The index image URI is kept in PlaybackCore.lastError, and nothing else in this
			// class reads it back.
			if (obj.has("image_uri")) {
				PlaybackCore.getInstance().lastError = obj
						.getString("image_uri");
			}
			if (obj.has("top_posts")) {
				// recommendInfo is created once and its items are replaced on each parse.
				if (PlaybackCore.getInstance().recommendInfo == null) {
					PlaybackCore.getInstance().recommendInfo = new ReplyItemList();
				}
				PlaybackCore.getInstance().recommendInfo.items.clear();
				// Here parsePosts removes "top_posts" from the index_top object, not from the
				// outer response.
				parsePosts(PlaybackCore.getInstance().recommendInfo.items,
						"top_posts", obj);
			}
		}

		if (json.has(field_forums)) {
			Object obj = json.get(field_forums);
			json.remove(field_forums);
			// A "forums" value that is not an array is dropped without error, and the previous
			// forum cache stays in place.
			if (obj instanceof JSONArray) {
				parseForums((JSONArray) obj);
			}
		}

		// Unlike HotPostsParser, this always clears topicInfo.items first, so the hot list never
		// accumulates across calls. It also leaves topicInfo.meta and topicInfo.item untouched.
		if (json.has("hot_posts")) {
			if (PlaybackCore.getInstance().topicInfo == null) {
				PlaybackCore.getInstance().topicInfo = new ReplyItemList();
			}
			PlaybackCore.getInstance().topicInfo.items.clear();
			parsePosts(PlaybackCore.getInstance().topicInfo.items, "hot_posts", json);
		}

		return null;
	}

	public void parseForums(JSONArray array) throws JSONException {
		// The forum cache is created once. Each call starts a fresh forum list.
		if (PlaybackCore.getInstance().tagsCache == null) {
			PlaybackCore.getInstance().tagsCache = new ForumData();
		}
		// A new ItemList replaces the old one before it is filled, so any code still holding the
		// old list keeps the previous forums.
		PlaybackCore.getInstance().tagsCache.forums = new ItemList<ForumInfo>();
		// Non-object entries are skipped, so the forum count can be lower than the array length;
		// for example, [obj, null, obj] yields two forums.
		for (int i = 0, len = array.length(); i < len; i++) {
			Object obj = array.get(i);
			if (obj instanceof JSONObject) {
				PlaybackCore.getInstance().tagsCache.forums
						.add(parseForum((JSONObject) obj));
			}
		}
	}

	/**
	 * Parses a forum entry (forum_id, title, image_uri).
	 */
	public ForumInfo parseForum(JSONObject json) throws JSONException {
		// Missing keys leave the ForumInfo defaults unchanged.
		ForumInfo forum = new ForumInfo();
		if (json.has("forum_id")) {
			forum.forumId = json.getInt("forum_id");
		}
		if (json.has("title")) {
			forum.name = json.getString("title");
		}
		if (json.has("image_uri")) {
			forum.iconUrl = json.getString("image_uri");
		}
		return forum;
	}

	/**
	 * Parses a post summary (post_id, title, image_uri, views, replies, user).
	 */
	public ReplyItem parsePost(JSONObject json) throws JSONException {
		// This summary form reads neither content nor create_time, so url and summary keep their
		// defaults, unlike posts parsed by HotPostsParser.
		ReplyItem item = new ReplyItem();
		if (json.has("post_id")) {
			item.index = json.getInt("post_id");
		}
		if (json.has("title")) {
			item.name = json.getString("title");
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
		if (json.has("user")) {
			JSONObject jsonUser = (JSONObject) json.get("user");
			jsonUser.remove("user");
			item.owner = new UserParser().parseUser(jsonUser);
		}
		return item;
	}

	/**
	 * category: "top_posts", "hot_posts"
	 */
	private void parsePosts(ArrayList<ReplyItem> items, String categoryName,
			JSONObject json) throws JSONException {
		// The key is removed after it is read, and only JSON-object elements are appended; a
		// missing key is only logged.
		if (json.has(categoryName)) {
			Object jsonObject = json.get(categoryName);
			json.remove(categoryName);
			if (jsonObject instanceof JSONArray) {
				for (int i = 0; i < ((JSONArray) jsonObject).length(); ++i) {
					Object object = ((JSONArray) jsonObject).get(i);
					if (object instanceof JSONObject) {
						items.add(parsePost((JSONObject) object));
					}
				}
			}
		} else {
			Logger.logInfo("parserPostList", "json not hascategoryName");
		}
	}
}
