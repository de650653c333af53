/*
 * Parses a topic response into a StoryList that holds only story ids. The full StoryItem2 objects
 * go into the shared PlaybackCore.dataStore, keyed by story id. parse returns a result only when
 * "topic" is an object holding a "stories" array; every other shape returns null. parseStories
 * walks that array, and parseStory reads each story's fields, passing the author to UserParser and
 * the music to MusicParser.
 */
package com.torvivia.net.json.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.torvivia.model.StoryList;
import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;

public class TopicParser extends BaseParser<Item> {

	@Override
	public Item parse(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}
		StoryList result = new StoryList();
		// The id list must exist before parseStories appends to it.
		if (result.storyIds == null)
			result.storyIds = new ArrayList<Integer>();
		if (json.has("topic")) {
			Object obj = json.get("topic");
			json.remove("topic");
			if (obj instanceof JSONObject) {
				if (((JSONObject) obj).has("stories")) {
					Object obj2 = ((JSONObject) obj).get("stories");
					((JSONObject) obj).remove("stories");
					if (obj2 instanceof JSONArray) {
						parseStories((JSONArray) obj2, result);
						// A topic whose stories array is empty still returns a StoryList with no
						// ids.
						return result;
					}
				}
			}
		}
		// Returns null, not an empty list, when "topic" or "stories" is missing or has the wrong
		// type. The "topic" key may already have been removed from the JSON by this point.
		return null;
	}

	/**
	 * Stores each parsed story in the shared data store and records its id.
	 */
	private void parseStories(JSONArray array, StoryList result) throws JSONException {
		for (int i = 0, len = array.length(); i < len; i++) {
			Object obj = array.get(i);
			if (obj instanceof JSONObject) {
				StoryItem2 si = parseStory((JSONObject) obj);
				PlaybackCore.getInstance().dataStore.put(si.storyId, si);
				// Each story is put into dataStore before its id is recorded, and storyIds keeps
				// duplicates, so a repeated story_id appears twice in the list.
				result.storyIds.add(si.storyId);
			}
		}
	}

	private StoryItem2 parseStory(JSONObject json) throws JSONException {
		StoryItem2 si = new StoryItem2();
		if (json.has("story_id")) {
			si.storyId = json.getInt("story_id");
		}
		if (json.has("view_title")) {
			// String fields are trimmed, so surrounding whitespace in the response never reaches
			// the item.
			si.title = json.getString("view_title").trim();
		}
		if (json.has("image_uri")) {
			si.coverUrl = json.getString("image_uri").trim();
		}
		if (json.has("content_summary")) {
			si.summary = json.getString("content_summary").trim();
		}
		if (json.has("content_url")) {
			si.contentUrl = json.getString("content_url").trim();
		}
		if (json.has("type_id")) {
			si.typeId = json.getInt("type_id");
		}
		if (json.has("tags")) {
			Object obj2 = json.get("tags");
			// A "tags" value that is not an array leaves si.tags unset, and each element is read
			// with getString.
			if (obj2 instanceof JSONArray) {
				int len = ((JSONArray) obj2).length();
				si.tags = new ArrayList<String>();
				for (int j = 0; j < len; j++) {
					si.tags.add(((JSONArray) obj2).getString(j));
				}
			}
		}
		if (json.has("comments")) {
			si.commentCount = json.getInt("comments");
		}
		if (json.has("character_count")) {
			si.characterCount = json.getInt("character_count");
		}
		if (json.has("tops")) {
			si.topCount = json.getInt("tops");
		}
		if (json.has("like_count")) {
			si.likeCount = json.getInt("like_count");
		}
		if (json.has("reads")) {
			si.readCount = json.getInt("reads");
		}
		if (json.has("create_time")) {
			si.createTime = json.getString("create_time").trim();
		}
		if (json.has("favourite_time")) {
			si.favouriteTime = json.getString("favourite_time").trim();
		}
		if (json.has("release_time")) {
			si.releaseTime = json.getString("release_time").trim();
		}
		if (json.has("sort_time")) {
			si.sortTime = json.getString("sort_time").trim();
		}
		if (json.has("has_liked")) {
			si.hasLiked = json.getInt("has_liked");
		}
		if (json.has("user_like_count")) {
			si.userLikeCount = json.getInt("user_like_count");
		}
		if (json.has("story_count")) {
			si.storyCount = json.getInt("story_count");
		}
		if (json.has("backside")) {
			si.backside = json.getInt("backside");
		}
		if (json.has("user")) {
			// UserParser.parse receives the whole story object, not the "user" value, and its
			// result is kept only when it is a UserInfo.
			Item obj = new UserParser().parse(json);
			if (obj instanceof UserInfo) {
				si.user = (UserInfo) obj;
			}
		}
		if (json.has("music")) {
			// MusicParser also gets the whole story object, and only a SectionInfo result is
			// stored.
			Item obj = new MusicParser().parse(json);
			if (obj instanceof SectionInfo) {
				si.music = (SectionInfo) obj;
			}
		}
		return si;
	}
}
