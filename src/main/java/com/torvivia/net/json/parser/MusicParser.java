/*
 * Builds either one SectionInfo or an ItemList of them from a music reply, after unwrapping an
 * optional "response" envelope. parse checks "music" before "musics" and returns the first match,
 * or null if neither has the right type. parseMusic fills each music object: it copies the plain
 * fields and hands the nested parts to the file, lyric, artist and album parsers.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.ImageInfo;
import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.json.objects.UserBrief;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicParser extends BaseParser<Item> {

    @Override
    public Item parse(JSONObject p) throws JSONException {

        // unwrap the response envelope if present
        if (p.has("response")) {
            p = p.getJSONObject("response");
        }

        if (p.has("music")) {
            Object fileObj = p.get("music");
            if (fileObj instanceof JSONObject) {
                JSONObject subject = (JSONObject) fileObj;
                return parseMusic(subject);
            }
        }

        // Reached when "music" is absent or not an object, so a reply carrying both a valid
        // "music" and "musics" yields only the single entry.
        if (p.has("musics")) {
            Object fileObj = p.get("musics");
            if (fileObj instanceof JSONArray) {
                JSONArray subject = (JSONArray) fileObj;
                return parseMusicList(subject);
            }
        }
        return null;

    }

    private ItemList<SectionInfo> parseMusicList(JSONArray o) throws JSONException {
        ItemList<SectionInfo> sections = new ItemList<SectionInfo>();
        for (int i = 0, count = o.length(); i < count; i++) {
            Object ob = o.get(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array:
            // [obj, 5, obj] gives two sections.
            if (ob instanceof JSONObject) {
                SectionInfo section = parseMusic((JSONObject) ob);
                sections.add(section);
            }
        }
        return sections;
    }

    @SuppressWarnings({
            "rawtypes", "unchecked"
    })
    private SectionInfo parseMusic(JSONObject subject) throws JSONException {
        SectionInfo section = new SectionInfo();
        if (subject.has("music_id")) {
            section.id = subject.getInt("music_id");
        }
        if (subject.has("music_name")) {
            section.title = subject.getString("music_name").trim();
        }

        if (subject.has("like_count")) {
            section.count = subject.getInt("like_count");
        }
        if (subject.has("friend_like_count")) {
            section.friendLikeCount = subject.getInt("friend_like_count");
        }
        if (subject.has("duration")) {
            section.duration = subject.getInt("duration");
        }
        // The whole music object is passed, not the nested value. parseMusicFile finds
        // "music_file" inside it and returns null if that is not an object, so labels can be null.
        if (subject.has("music_file")) {
            MusicFileParser parser = new MusicFileParser();
            section.labels = parser.parseMusicFile(subject);
        }
        if (subject.has("lyric")) {
            LyricParser parser = new LyricParser();
            // As with the other nested parts, the result is kept only when it has the expected
            // type, so an unexpected result leaves the field unset instead of failing a cast.
            Item item = parser.parse(subject);
            if (item instanceof UserBrief) {
                section.author = (UserBrief) item;
            }
        }
        if (subject.has("artists")) {
            ArtistParser parser = new ArtistParser();
            Item item = parser.parse(subject);
            if (item instanceof ItemList) {
                section.videos = (ItemList) item;
            }
        }

        if (subject.has("album")) {
            AlbumParser parser = new AlbumParser();
            Item item = parser.parse(subject);
            if (item instanceof ImageInfo) {
                section.image = (ImageInfo) item;
            }
        }

        return section;
    }

}
