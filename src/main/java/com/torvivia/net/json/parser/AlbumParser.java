/*
 * Parses album responses into ImageInfo objects. After unwrapping an optional "response" object,
 * parse returns either one album or an ItemList of them, which parseAlbums builds from parseAlbum.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.ImageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumParser extends BaseParser<Item> {

	@Override
	public Item parse(JSONObject json) throws JSONException {
		if (json.has("response")) {
			json = json.getJSONObject("response");
		}

		// A single "album" object takes precedence over an "albums" array; if neither holds the
		// expected type, parse returns null.
		if (json.has("album")) {
			Object obj = json.get("album");
			if (obj instanceof JSONObject) {
				return parseAlbum((JSONObject) obj);
			}
		}

		if (json.has("albums")) {
			Object obj = json.get("albums");
			if (obj instanceof JSONArray) {
				return parseAlbums((JSONArray) obj);
			}
		}

		return null;
	}

	/**
	 * Non-object entries are skipped, so the list can be shorter than the array.
	 */
	private ItemList<ImageInfo> parseAlbums(JSONArray arr) throws JSONException {
		ItemList<ImageInfo> items = new ItemList<ImageInfo>();
		int len = arr.length();
		for (int i = 0; i < len; i++) {
			Object obj = arr.get(i);
			if (obj instanceof JSONObject) {
				items.add(parseAlbum((JSONObject) obj));
			}
		}
		return items;
	}

	private ImageInfo parseAlbum(JSONObject json) throws JSONException {

		ImageInfo album = new ImageInfo();
		if (json.has("album_id")) {
			album.id = json.getInt("album_id");
		}
		if (json.has("album_name")) {
			// The album name is stored in url and image_uri in thumbUrl, both trimmed.
			album.url = json.getString("album_name").trim();
		}
		if (json.has("image_uri")) {
			album.thumbUrl = json.getString("image_uri").trim();
		}

		return album;
	}

}
