/*
 * Parses a paged story list. parse unwraps an optional "response" object and reads the header with
 * HeaderParser, then parseStories builds each story with parseStory. Each story is put into the
 * shared PlaybackCore data store keyed by its storyId. The returned StoryList holds only the ids
 * in array order, so readers must look the stories up in the store.
 */
package com.torvivia.net.json.parser;

import java.util.ArrayList;

import com.torvivia.model.StoryList;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.qms.fm.data.PlaybackCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryListParser extends BaseParser<Item> {

	@Override
	public Item parse(JSONObject json) throws JSONException {
		if (json.has("response"))
			json = json.getJSONObject("response");

		StoryList storyList = new StoryList();

		storyList.pageInfo = (new HeaderParser()).parseHeader(json);

		// Ensures the id list exists before parseStories appends to it.
		if (storyList.storyIds == null) {
			storyList.storyIds = new ArrayList<Integer>();
		}

		if (json.has("stories")) {
			Object obj = json.get("stories");
			// The key is removed from the caller's object before its type is checked. Without a
			// "stories" array, parse returns null even though the header was already read.
			json.remove("stories");
			if (obj instanceof JSONArray) {
				parseStories((JSONArray) obj, storyList);
				return storyList;
			}
		}

		return null;
	}

	private void parseStories(JSONArray arr, StoryList storyList)
			throws JSONException {
		int len = arr.length();
		for (int i = 0; i < len; i++) {
			Object obj = arr.get(i);
			if (obj instanceof JSONObject) {
				StoryItem2 storyItem = parseStory((JSONObject) obj);
				// The store entry and the list entry share the same storyId, so the list order can
				// be resolved back to the parsed objects.
				PlaybackCore.getInstance().dataStore.put(storyItem.storyId,
						storyItem);
				storyList.storyIds.add(storyItem.storyId);
			}
		}
	}

	private StoryItem2 parseStory(JSONObject json) throws JSONException {
		StoryItem2 item = new StoryItem2();

		if (json.has("story_id")) {
			item.storyId = json.getInt("story_id");
		}
		if (json.has("view_title")) {
			item.title = json.getString("view_title").trim();
		}
		if (json.has("image_uri")) {
			item.coverUrl = json.getString("image_uri").trim();
		}
		if (json.has("content_summary")) {
			item.summary = json.getString(
					"content_summary").trim();
		}
		if (json.has("content_url")) {
			item.contentUrl = json.getString("content_url")
					.trim();
		}
		if (json.has("type_id")) {
			item.typeId = json.getInt("type_id");
		}
		if (json.has("tags")) {
			Object obj = json.get("tags");
			if (obj instanceof JSONArray) {
				JSONArray arr = (JSONArray) obj;
				// tags is created only when the value is an array; any other value leaves the
				// field unset.
				item.tags = new ArrayList<String>();
				int len = arr.length();
				for (int i = 0; i < len; i++)
					item.tags.add(arr.getString(i));
			}
		}
		if (json.has("comments")) {
			item.commentCount = json.getInt("comments");
		}
		if (json.has("character_count")) {
			item.characterCount = json.getInt("character_count");
		}
		if (json.has("tops")) {
			item.topCount = json.getInt("tops");
		}
		if (json.has("like_count")) {
			item.likeCount = json.getInt("like_count");
		}
		if (json.has("reads")) {
			item.readCount = json.getInt("reads");
		}
		if (json.has("create_time")) {
			item.createTime = json.getString("create_time")
					.trim();
		}
		if (json.has("favourite_time")) {
			item.favouriteTime = json.getString("favourite_time")
					.trim();
		}
		if (json.has("release_time")) {
			item.releaseTime = json.getString("release_time")
					.trim();
		}
		if (json.has("sort_time")) {
			item.sortTime = json.getString("sort_time").trim();
		}
		if (json.has("has_liked")) {
			item.hasLiked = json.getInt("has_liked");
		}
		if (json.has("user_like_count")) {
			item.userLikeCount = json.getInt("user_like_count");
		}
		if (json.has("story_count")) {
			item.storyCount = json.getInt("story_count");
		}
		if (json.has("backside")) {
			item.backside = json.getInt("backside");
		}
		if (json.has("user")) {
			// UserParser is handed the whole story object, not the nested value, and picks the
			// author out under its own "user" key.
			UserParser parser = new UserParser();
			Item user = parser.parse(json);
			if (user instanceof UserInfo) {
				item.user = (UserInfo) user;
			}
		}
		if (json.has("music")) {
			// MusicParser likewise receives the whole story object, and the result is kept only if
			// it is a SectionInfo.
			MusicParser parser = new MusicParser();
			Item music = parser.parse(json);
			if (music instanceof SectionInfo)
				item.music = (SectionInfo) music;
		}

		return item;
	}

}
