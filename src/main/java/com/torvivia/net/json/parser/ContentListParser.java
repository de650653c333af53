/*
 * Builds a CommentPage from a paged comment response. The header comes from HeaderParser and the
 * comment list from CommentParser, and both read the same unwrapped object.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.CommentPage;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentListParser extends BaseParser {

	@Override
	public Item parse(JSONObject json) throws JSONException {
		return parseFeed(json);
	}

	public CommentPage parseFeed(JSONObject json)
			throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}

		CommentPage commentPage = new CommentPage();
		commentPage.page = (new HeaderParser()).parseHeader(json);

		CommentParser commentParser = new CommentParser();
		Item item = commentParser.parse(json);
		// If CommentParser returns a single Comment or null, comments is left unset.
		if (item instanceof ItemList<?>) {
			commentPage.comments = (ItemList) item;
		}

		return commentPage;
	}
}
