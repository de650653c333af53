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

/**
 * This is a special story parser aiming for parsing general story list, it's
 * distinct from single story parsing of which the json format is depicted as
 * follows:
 * 
 * <pre>
 * {
 *     "code": 0,
 *     "response": {
 *         "page_count":1388,
 *         "next":"bw://index?cursor=...&id=...",
 *         "stories":[
 *             {
 *                 "story_id":...,
 *                 "view_title":"...",
 *                 "content_summary":"...",
 *                 "content_url":"...",
 *                 "type_id":3,
 *                 "tags":["..."],
 *                 "comments":1,
 *                 "create_time":"2014-11-26 17:34:36",
 *                 "release_time":"2014-11-26 05:34:36",
 *                 "sort_time":"2014-11-26 17:34:36",
 *                 "user":{
 *                     "user_id":...,
 *                     "nickname":"...",
 *                     "intro":"...",
 *                     "avatar_uri":"...",
 *                     "expert":1,
 *                     "followed":1
 *                 }
 *             },
 *             {
 *                 ...
 *             }
 *         ]
 *     }
 * }
 * </pre>
 * 
 */
public class StoryListParser2 extends BaseParser<Item> {

	/**
	 * Returns a StoryList holding the header and story ids, or null when "stories" is missing or
	 * not an array. The stories themselves go into the PlaybackCore data store, keyed by story id.
	 */
	@Override
	public Item parse(JSONObject jobj) throws JSONException {
		// Ignore "response" if possible.
		if (jobj.has("response")) {
			jobj = jobj.getJSONObject("response");
		}
		
		StoryList storyList = new StoryList();
		
		HeaderParser headerParser = new HeaderParser();
		storyList.pageInfo = headerParser.parseHeader(jobj);
		
		// Only creates the id list if StoryList did not already provide one.
		if (storyList.storyIds == null) {
			storyList.storyIds = new ArrayList<Integer>();
		}
		if (jobj.has("stories")) {
			// The removal changes the caller's object. Parsing the same JSONObject a second time
			// finds no "stories" and returns null.
			Object extraInfoObj = jobj.get("stories");
			// The list is removed from the object once it has been taken out.
			jobj.remove("stories");

			if (extraInfoObj instanceof JSONArray) {
				addStories((JSONArray) extraInfoObj, storyList);
			} else {
				storyList = null;
			}
		} else {
			storyList = null;
		}
		return storyList;
	}
	
	/**
	 * Add stories to the provided story list.
	 * @param ja
	 * @param list
	 * @throws JSONException
	 */
	private void addStories(final JSONArray ja, final StoryList list) throws JSONException {
		// Ids are appended in array order and entries that are not objects are skipped. A repeated
		// story id is added to the list again.
		final int itemCount = ja.length();

		for (int i = 0; i < itemCount; i++) {
			Object object = ja.get(i);
			if (object instanceof JSONObject) {
				final StoryItem2 story = parseStory((JSONObject) object);
				// Fill into the data store
				PlaybackCore.getInstance().dataStore.put(story.storyId, story);
				// Add the story id into the story id list
				list.storyIds.add(story.storyId);
			}
		}
	}

	/**
	 * Here is the parser of a single story item. Note in this parser, the
	 * parsing is lenient, that means every field in the Json string is
	 * optional.
	 * 
	 * @param jobj
	 * @return the parsed story item.
	 * @throws JSONException if there is something wrong with the JsonObject
	 */
	private StoryItem2 parseStory(final JSONObject jobj) throws JSONException {
		// Every field is optional, but a field that is present with an unconvertible type still
		// throws, for example getInt on a non-numeric string.
		StoryItem2 item = new StoryItem2();

		if (jobj.has("story_id")) {
			item.storyId = jobj.getInt("story_id");
		}
		if (jobj.has("view_title")) {
			item.title = jobj.getString("view_title").trim();
		}
		if (jobj.has("image_uri")) {
			item.coverUrl = jobj.getString("image_uri").trim();
		}

		if (jobj.has("content_summary")) {
			item.summary = jobj.getString("content_summary").trim();
		}
		if (jobj.has("content_url")) {
			item.contentUrl = jobj.getString("content_url").trim();
		}
		if (jobj.has("type_id")) {
			item.typeId = jobj.getInt("type_id");
		}

		// Tags.
		if (jobj.has("tags")) {
			Object obj = jobj.get("tags");
			if (obj instanceof JSONArray) {
				JSONArray ja = (JSONArray) obj;
				item.tags = new ArrayList<String>();
				int tagCount = ja.length();
				for (int i = 0; i < tagCount; i++) {
					item.tags.add(ja.getString(i));
				}
			}
		}

		if (jobj.has("comments")) {
			item.commentCount = jobj.getInt("comments");
		}
		if (jobj.has("forwards")) {
			item.repostCount = jobj.getInt("forwards");
		}

		if (jobj.has("character_count")) {
			item.characterCount = jobj.getInt("character_count");
		}
		if (jobj.has("tops")) {
			item.topCount = jobj.getInt("tops");
		}
		if (jobj.has("like_count")) {
			item.likeCount = jobj.getInt("like_count");
		}
		if (jobj.has("reads")) {
			item.readCount = jobj.getInt("reads");
		}

		if (jobj.has("create_time")) {
			item.createTime = jobj.getString("create_time").trim();
		}
		if (jobj.has("favourite_time")) {
			item.favouriteTime = jobj.getString("favourite_time").trim();
		}
		if (jobj.has("release_time")) {
			item.releaseTime = jobj.getString("release_time").trim();
		}
		if (jobj.has("sort_time")) {
			item.sortTime = jobj.getString("sort_time").trim();
		}

		if (jobj.has("has_liked")) {
			item.hasLiked = jobj.getInt("has_liked");
		}
		if (jobj.has("user_like_count")) {
			item.userLikeCount = jobj.getInt("user_like_count");
		}
		if (jobj.has("story_count")) {
			item.storyCount = jobj.getInt("story_count");
		}
		if (jobj.has("backside")) {
			item.backside = jobj.getInt("backside");
		}

		// User information.
		if (jobj.has("user")) {
			// UserParser receives the whole story object and looks up "user" itself. Results that
			// are not a UserInfo are dropped.
			Item tobj = new UserParser().parse(jobj);
			if (tobj instanceof UserInfo) {
				item.user = (UserInfo) tobj;
			}
		}

		// Music information.
		if (jobj.has("music")) {
			// Same pattern as the user: MusicParser gets the story object, and only a SectionInfo
			// result is kept.
			Item tobj = new MusicParser().parse(jobj);
			if (tobj instanceof SectionInfo) {
				item.music = (SectionInfo) tobj;
			}
		}
		return item;
	}

}
