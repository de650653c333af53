/*
 * Keeps the data that screens share in memory for the whole process. getInstance hands out one
 * instance. Three synchronized maps sit behind typed get and put overloads, and public fields hold
 * paging state and the open comment page. A put under a key already present replaces the old
 * value, and the class itself never removes anything.
 */
package com.torvivia.data;

import com.torvivia.model.TagInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.CommentPage;
import com.torvivia.net.json.objects.StoryItem2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What the tasks and parsers loaded for the screens: the home sections and lists by key
 * ("cover", "hot_story", ...), every story by id, the tags by position, and the comments of the
 * story last opened in the comment screen.
 */
public class DataCache {
	/**
	 * Made on the first getInstance call. The method is synchronized, so two threads asking at
	 * once still get the same object.
	 */
	private static DataCache instance;

	/**
	 * synchronizedMap makes each single get or put atomic. A check-then-put sequence or an
	 * iteration is not atomic.
	 */
	private final Map<String, Item> entries = Collections.synchronizedMap(new HashMap<String, Item>());
	private final Map<Integer, StoryItem2> stories = Collections.synchronizedMap(new HashMap<Integer, StoryItem2>());
	/**
	 * getTagCount is the number of keys. It equals the highest position plus one only when
	 * positions were filled from 0 with no gaps.
	 */
	private final Map<Integer, TagInfo> tags = Collections.synchronizedMap(new HashMap<Integer, TagInfo>());

	/**
	 * The category of the home cover stories.
	 */
	public int subjectId;
	/**
	 * The cursor the next page of latest stories starts from.
	 */
	public String latestCursor;
	public Object storyCache;
	/**
	 * Read together with commentStoryId, which says which story these comments belong to.
	 */
	public CommentPage commentPage;
	public int commentStoryId;

	public static synchronized DataCache getInstance() {
		if (instance == null) {
			instance = new DataCache();
		}
		return instance;
	}

	public Item get(String key) {
		return entries.get(key);
	}

	public void put(String key, Item value) {
		entries.put(key, value);
	}

	public StoryItem2 getStory(int storyId) {
		return stories.get(storyId);
	}

	public void put(int storyId, StoryItem2 story) {
		stories.put(storyId, story);
	}

	public TagInfo getTagInfo(int index) {
		return tags.get(index);
	}

	public void put(int index, TagInfo tag) {
		tags.put(index, tag);
	}

	public int getTagCount() {
		return tags.size();
	}
}
