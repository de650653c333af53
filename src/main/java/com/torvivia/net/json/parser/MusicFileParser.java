/*
 * Turns a reply's "music_file" object into a TextPair holding its high and low URLs, after
 * unwrapping an optional "response" envelope. MusicParser also calls parseMusicFile directly on a
 * single music object.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.TextPair;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicFileParser extends BaseParser {

    @Override
    public Item parse(JSONObject p) throws JSONException {
        return parseMusicFile(p);
    }

    public TextPair parseMusicFile(JSONObject p) throws JSONException {
        // unwrap the response envelope if present
        if (p.has("response")) {
            p = p.getJSONObject("response");
        }

        if (p.has("music_file")) {
            Object fileObj = p.get("music_file");
            if (fileObj instanceof JSONObject) {
                JSONObject item = (JSONObject) fileObj;
                return parseUrls(item);
            }
        }
        // Null when "music_file" is absent or not an object.
        return null;
    }

    private TextPair parseUrls(JSONObject obj) throws JSONException {
        // first gets the trimmed high_url and second the low_url; a missing key leaves that side
        // unset.
        TextPair file = new TextPair();
        if (obj.has("high_url")) {
            file.first = obj.getString("high_url").trim();
        }
        if (obj.has("low_url")) {
            file.second = obj.getString("low_url").trim();
        }
        return file;
    }
}
