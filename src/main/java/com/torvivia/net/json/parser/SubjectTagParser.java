/*
 * Loads subjects and tags from one response into the shared PlaybackCore data store. parseSubjects
 * collects the subjects into one SubjectList stored under a fixed key. parseTags stores each
 * TagInfo separately under its position in the tags array. Both arrays are removed from the
 * caller's JSON as they are read.
 */
package com.torvivia.net.json.parser;

import com.torvivia.model.Subject;
import com.torvivia.model.SubjectList;
import com.torvivia.model.TagInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.qms.fm.data.PlaybackCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectTagParser extends BaseParser<Item> {

	// Parsed subjects and tags are stored in the data store; nothing is returned.
	@Override
	public Item parse(JSONObject json) throws JSONException {
		if (json.has("response"))
			json = json.getJSONObject("response");

		// Subjects are processed before tags; if a key is absent, nothing is stored for it.
		if (json.has("subjects")) {
			Object obj = json.get("subjects");
			json.remove("subjects");
			if (obj instanceof JSONArray) {
				parseSubjects((JSONArray) obj);
			}
		}

		if (json.has("tags")) {
			Object obj = json.get("tags");
			json.remove("tags");
			if (obj instanceof JSONArray) {
				parseTags((JSONArray) obj);
			}
		}

		return null;
	}

	private void parseSubjects(JSONArray arr) throws JSONException {
		SubjectList subjectList = new SubjectList();
		subjectList.subjects = new ItemList<Subject>();
		int len = arr.length();
		for (int i = 0; i < len; i++) {
			Object obj = arr.get(i);
			if (obj instanceof JSONObject) {
				Subject subject = parseSubject((JSONObject) obj);
				subjectList.subjects.add(subject);
			}
		}
		// The list is stored even when no entry was an object, so an empty array still puts an
		// empty SubjectList in the store.
		PlaybackCore.getInstance().dataStore
				.put("Partners_subject", subjectList);
	}

	/**
	 * Missing keys leave the Subject's defaults in place, and every string value is trimmed.
	 */
	private Subject parseSubject(JSONObject json) throws JSONException {
		Subject subject = new Subject();

		if (json.has("subject_id")) {
			subject.id = json.getInt("subject_id");
		}
		if (json.has("subject_name")) {
			subject.name = json.getString("subject_name").trim();
		}
		if (json.has("subtitle")) {
			subject.subtitle = json.getString("subtitle").trim();
		}
		if (json.has("description")) {
			subject.description = json.getString("description")
					.trim();
		}
		if (json.has("image_uri")) {
			subject.imageUrl = json.getString("image_uri").trim();
		}

		return subject;
	}

	private TagInfo parseTag(JSONObject json) throws JSONException {
		TagInfo info = new TagInfo();

		if (json.has("tag_id")) {
			info.tagId = json.getInt("tag_id");
		}
		if (json.has("tag_name")) {
			info.name = json.getString("tag_name").trim();
		}
		if (json.has("description")) {
			info.description = json.getString("description")
					.trim();
		}
		if (json.has("image_uri")) {
			info.imageUrl = json.getString("image_uri").trim();
		}
		info.latestData = null;
		info.hottestData = null;
		return info;
	}

	private void parseTags(JSONArray arr) throws JSONException {
		int len = arr.length();
		for (int i = 0; i < len; i++) {
			Object obj = arr.get(i);
			if (obj instanceof JSONObject) {
				TagInfo tagInfo = parseTag((JSONObject) obj);
				// The key is the array index, not tagId, so a skipped non-object entry leaves a
				// gap. For example, tags at positions 0 and 2 are stored under 0 and 2, with
				// nothing under 1.
				PlaybackCore.getInstance().dataStore.put(i, tagInfo);
			}
		}
	}

}
