/*
 * Extracts the single "post" object from a post-detail response and parses it with
 * HotPostsParser.parsePost, returning null when there is no "post" key.
 */
package com.torvivia.net.json.parse.reply;

import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.net.json.parser.BaseParser;
import com.torvivia.net.collection.Item;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailParser extends BaseParser {

	@Override
	public Item parse(JSONObject json) throws JSONException {
		return parsePost(json);
	}
	
	/*
	 * Expects { "response": { "post": { ... } } }
	 */
	public ReplyItem parsePost(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response"); 
		}
		
		if (json.has("post")) {
			// The cast requires "post" to be a JSON object; any other value type throws
			// ClassCastException.
			JSONObject jsonPost = (JSONObject) json.get("post");
			jsonPost.remove("post");
			if (jsonPost instanceof JSONObject) {
				return new HotPostsParser().parsePost(jsonPost);
			}
		}
		
		return null;
	}
}
