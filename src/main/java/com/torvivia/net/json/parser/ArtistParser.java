/*
 * Parses artist responses into VideoInfo objects. After unwrapping an optional "response" object,
 * parse returns one artist from "artist" or an ItemList from the "artists" array, and parseArtist
 * builds each entry.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.VideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArtistParser extends BaseParser<Item> {
	@Override
	public Item parse(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}

		// The single object is checked first; when neither key holds the expected type, the result
		// is null.
		if (json.has("artist")) {
			Object obj = json.get("artist");
			if (obj instanceof JSONObject) {
				return parseArtist((JSONObject) obj);
			}
		}

		if (json.has("artists")) {
			Object obj = json.get("artists");
			if (obj instanceof JSONArray) {
				return parseArtists((JSONArray) obj);
			}
		}

		return null;
	}

	/**
	 * Entries that are not JSON objects are dropped rather than stored as null.
	 */
	private ItemList<VideoInfo> parseArtists(JSONArray arr)
			throws JSONException {
		ItemList<VideoInfo> items = new ItemList<VideoInfo>();
		int len = arr.length();
		for (int i = 0; i < len; i++) {
			Object obj = arr.get(i);
			if (obj instanceof JSONObject) {
				items.add(parseArtist((JSONObject) obj));
			}
		}
		return items;
	}

	private VideoInfo parseArtist(JSONObject json) throws JSONException {

		VideoInfo album = new VideoInfo();
		if (json.has("artist_id")) {
			album.id = json.getInt("artist_id");
		}
		if (json.has("artist_name")) {
			// artist_name fills title and alias_name fills url, both trimmed.
			album.title = json.getString("artist_name").trim();
		}
		if (json.has("alias_name")) {
			album.url = json.getString("alias_name").trim();
		}

		return album;
	}
}
