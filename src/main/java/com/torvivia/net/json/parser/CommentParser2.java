/*
 * Parses a single-comment response into a Comment, including its author and an optional quoted
 * comment. parse unwraps an optional "response" wrapper and parses "comment" only when it is a
 * JSON object, returning null otherwise. parseComment reads the flat fields, then passes "user" to
 * UserParser and "ref_comment" to parseRefComment.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.ReferenceComment;
import com.torvivia.net.collection.Item;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentParser2 extends BaseParser<Item> {

	@Override
	public Item parse(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}
		Item result = null;
		if (json != null && json.has("comment")) {
			Object obj = json.get("comment");
			// A "comment" value that is not an object yields null rather than an exception.
			if (obj instanceof JSONObject) {
				result = parseComment((JSONObject) obj);
			}
		}
		return result;
	}

	private Comment parseComment(JSONObject json) throws JSONException {
		Comment mData = new Comment();
		if (json.has("comment_id")) {
			mData.commentId = json.getInt("comment_id");
		}
		if (json.has("content")) {
			mData.content = json.getString("content");
		}
		if (json.has("nickname")) {
			mData.nickname = json.getString("nickname");
		}
		if (json.has("face_uri")) {
			mData.faceUri = json.getString("face_uri");
		}
		if (json.has("create_time")) {
			mData.createTime = json.getString("create_time");
		}
		if (json.has("user")) {
			JSONObject jsonUser = (JSONObject) json.get("user");
			// The "user" and "ref_comment" keys are removed from the comment object itself, so the
			// passed JSON loses them after parsing.
			json.remove("user");
			mData.user = new UserParser().parseUser(jsonUser);
		}
		if (json.has("ref_comment")) {
			JSONObject jsonRefComment = (JSONObject) json.get("ref_comment");
			json.remove("ref_comment");
			mData.refcomment = parseRefComment(jsonRefComment);
		}
		return mData;
	}

	/**
	 * Builds a light reference holding only the quoted comment's id and text and its author's
	 * user_id and nickname, without a full UserParser result.
	 */
	private ReferenceComment parseRefComment(JSONObject json) throws JSONException {
		ReferenceComment mcommentreference = new ReferenceComment();
		if (json.has("comment_id")) {
			mcommentreference.id = json.getInt("comment_id");
		}
		if (json.has("content")) {
			mcommentreference.content = json.getString("content");
		}
		if (json.has("user")) {
			// The cast requires "user" to be a JSON object; any other value type throws
			// ClassCastException.
			JSONObject user = (JSONObject) json.get("user");
			json.remove("user");
			if (user.has("user_id")) {
				mcommentreference.userId = user.getInt("user_id");
			}
			if (user.has("nickname")) {
				mcommentreference.nickname = user.getString("nickname");
			}
		}
		return mcommentreference;
	}
}
