/*
 * Parses comment responses. parse unwraps an optional "response" object and returns one Comment or
 * an ItemList of them. parseComment fills each comment, handing the nested user to
 * UserParser.parseUser and the quoted comment to parseRefComment. Nested objects are removed from
 * the input JSON as they are read, so the caller's object is changed.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.ReferenceComment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentParser extends BaseParser<Item> {
	@Override
	public Item parse(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}

		// A single object takes precedence over the array; null is returned when neither matches.
		if (json.has("comment")) {
			Object obj = json.get("comment");
			if (obj instanceof JSONObject) {
				return parseComment((JSONObject) obj);
			}
		}
		if (json.has("comments")) {
			Object obj = json.get("comments");
			if (obj instanceof JSONArray) {
				return parseComments((JSONArray) obj);
			}
		}

		return null;
	}

	private ItemList<Comment> parseComments(JSONArray arr)
			throws JSONException {
		ItemList<Comment> items = new ItemList<Comment>();
		int len = arr.length();
		for (int i = 0; i < len; i++) {
			Object obj = arr.get(i);
			if (obj instanceof JSONObject) {
				items.add(parseComment((JSONObject) obj));
			}
		}
		return items;
	}

	private Comment parseComment(JSONObject json) throws JSONException {
		Comment comment = new Comment();

		if (json.has("comment_id")) {
			comment.commentId = json.getInt("comment_id");
		}
		if (json.has("content")) {
			comment.content = json.getString("content");
		}
		if (json.has("nickname")) {
			comment.nickname = json.getString("nickname");
		}
		if (json.has("face_uri")) {
			comment.faceUri = json.getString("face_uri");
		}
		if (json.has("create_time")) {
			comment.createTime = json.getString("create_time");
		}
		if (json.has("user")) {
			// The value is cast directly, so a "user" that is not an object throws
			// ClassCastException instead of being skipped.
			JSONObject json2 = (JSONObject) json.get("user");
			json.remove("user");
			UserParser parser = new UserParser();
			comment.user = parser.parseUser(json2);
		}

		// The referenced comment goes through the lighter parseRefComment, not parseComment, so it
		// never carries a nested reference of its own.
		if (json.has("ref_comment")) {
			JSONObject json2 = (JSONObject) json
					.get("ref_comment");
			json.remove("ref_comment");
			comment.refcomment = parseRefComment(json2);
		}

		return comment;
	}

	/**
	 * Fills only the id, the content and the author's user_id and nickname. The author fields are
	 * read straight from the nested "user" object rather than through UserParser.
	 */
	private ReferenceComment parseRefComment(JSONObject json)
			throws JSONException {
		ReferenceComment refComment = new ReferenceComment();

		if (json.has("comment_id")) {
			refComment.id = json.getInt("comment_id");
		}
		if (json.has("content")) {
			refComment.content = json.getString("content");
		}

		if (json.has("user")) {
			JSONObject json2 = (JSONObject) json.get("user");
			json.remove("user");
			if (json2.has("user_id")) {
				refComment.userId = json2.getInt("user_id");
			}
			if (json2.has("nickname")) {
				refComment.nickname = json2.getString("nickname");
			}
		}

		return refComment;
	}
}
