/*
 * Parses one page of a forum's post list into a new ForumPageData. parsePostList unwraps an
 * optional "response" wrapper and stores the page header. It then fills two fresh lists, topPosts
 * from "top_posts" and posts from "posts", each through parsePosts and parsePost. Both keys are
 * removed from the passed JSON as they are read.
 */
package com.torvivia.net.json.parse.reply;

import com.torvivia.model.ForumPageData;
import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.net.json.parser.BaseParser;
import com.torvivia.net.json.parser.HeaderParser;
import com.torvivia.net.json.parser.UserParser;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostListParser extends BaseParser {

	@Override
	public Item parse(JSONObject json) throws JSONException {
		return parsePostList(json);
	}
	
	public ForumPageData parsePostList(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response"); //支持新的API
		}
		// A new object is built on each call, so unlike HotPostsParser no state is shared between
		// pages.
		ForumPageData result = new ForumPageData();
		if (result != null) {
			result.pageInfo = new HeaderParser().parseHeader(json);
			// Both lists are created even when their keys are missing, so callers get empty lists
			// rather than null.
			result.topPosts = new ArrayList<ReplyItem>();
			result.posts = new ArrayList<ReplyItem>();
			// Every "top_posts" element is kept here, not only the first as in HotPostsParser.
			parsePosts(result.topPosts, "top_posts", json);
			parsePosts(result.posts, "posts", json);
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
			// The cast requires "user" to be a JSON object; any other value type throws
			// ClassCastException.
			JSONObject jsonUser = (JSONObject) json.get("user");
			jsonUser.remove("user");
			item.owner = new UserParser().parseUser(jsonUser);
		}
		return item;
	}

	private void parsePosts(ArrayList<ReplyItem> items, String categoryName, JSONObject json)
			throws JSONException {
		if (json.has(categoryName)) {
			Object jsonObject = json.get(categoryName);
			json.remove(categoryName);
			if (jsonObject instanceof JSONArray) {
				for (int i=0; i<((JSONArray) jsonObject).length(); ++i) {
					Object object = ((JSONArray) jsonObject).get(i);
					// Non-object elements are skipped, and a missing key is only logged, which
					// leaves the list empty.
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
