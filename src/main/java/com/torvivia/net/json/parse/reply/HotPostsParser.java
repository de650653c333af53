/*
 * Parses a paged post-list response into the shared PlaybackCore.topicInfo instead of into a
 * returned object. parseHotPosts unwraps an optional "response" wrapper and reads the page header.
 * It then hands "top_posts" to parseFirstPost and "posts" to parsePosts, and both build ReplyItems
 * through parsePost. Later pages are appended to the same items list, and a later header reporting
 * page 1 clears that list first.
 */
package com.torvivia.net.json.parse.reply;

import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.net.json.objects.reply.ReplyItemList;
import com.torvivia.net.json.parser.BaseParser;
import com.torvivia.net.json.parser.HeaderParser;
import com.torvivia.net.json.parser.UserParser;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotPostsParser extends BaseParser {

	/**
	 * Always yields null because parseHotPosts does, so the parsed data can be reached only
	 * through PlaybackCore.topicInfo.
	 */
	@Override
	public Item parse(JSONObject json) throws JSONException {
		return parseHotPosts(json);
	}

	/**
	 * Fills PlaybackCore's topic list; always returns null.
	 */
	public ReplyItemList parseHotPosts(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}

		// The shared list is created once and then reused, so each page builds on the results of
		// earlier calls.
		if (PlaybackCore.getInstance().topicInfo == null) {
			PlaybackCore.getInstance().topicInfo = new ReplyItemList();
		}

		PageInfo pageinfo = new HeaderParser().parseHeader(json);
		// A null header skips all post parsing and leaves topicInfo as it was.
		if (pageinfo != null) {
			if (PlaybackCore.getInstance().topicInfo.meta == null) { // 首次填充
				PlaybackCore.getInstance().topicInfo.meta = pageinfo;
			} else { // 以后每次在该基础上修改
				// The page-1 check applies only to a repeat header; on the very first fill the
				// branch above runs instead and nothing is cleared.
				if (pageinfo.curPage == 1
						&& PlaybackCore.getInstance().topicInfo.items != null) {
					// 开始下载第一页
					PlaybackCore.getInstance().topicInfo.items.clear();
				}
				// The existing meta object is passed along with the new header rather than
				// replaced, so references to topicInfo.meta stay the same across pages.
				PlaybackCore.getInstance().copyStoryInfo(pageinfo,
						PlaybackCore.getInstance().topicInfo.meta);
			}
			// The featured item is reassigned on every page and becomes null when "top_posts" is
			// absent.
			PlaybackCore.getInstance().topicInfo.item = parseFirstPost(
					"top_posts", json);
			parsePosts(PlaybackCore.getInstance().topicInfo.items, "posts",
					json);
		}
		return null;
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
			// Example: "a b c" gives "a", and "abc" stays "abc".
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
	private ReplyItem parseFirstPost(String categoryName, JSONObject json)
			throws JSONException {
		ReplyItem item = null;
		if (json.has(categoryName)) {
			item = new ReplyItem();
			Object jsonObject = json.get(categoryName);
			// Removing the key changes the caller's JSON, so a second call with the same key finds
			// nothing there.
			json.remove(categoryName);
			if (jsonObject instanceof JSONArray) {
				// An empty array leaves the item null. A value that is not an array leaves a blank
				// ReplyItem instead of null.
				JSONArray array = (JSONArray) jsonObject;
				// Element 0 must be a JSON object or the cast throws ClassCastException; any
				// further elements are ignored.
				item = array.length() > 0 ? parsePost((JSONObject) array.get(0)) : null;
			}
		}
		return item;
	}

	private void parsePosts(ArrayList<ReplyItem> items, String categoryName,
			JSONObject json) throws JSONException {
		if (json.has(categoryName)) {
			Object jsonObject = json.get(categoryName);
			json.remove(categoryName);
			if (jsonObject instanceof JSONArray) {
				for (int i = 0; i < ((JSONArray) jsonObject).length(); ++i) {
					Object object = ((JSONArray) jsonObject).get(i);
					// Non-object elements such as numbers or JSON nulls are skipped without
					// logging.
					if (object instanceof JSONObject) {
						items.add(parsePost((JSONObject) object));
					}
				}
			}
		} else {
			// A missing key is only logged, and items keeps whatever it held before.
			Logger.logInfo("PostListParser", "json not hascategoryName");
		}
	}
}
