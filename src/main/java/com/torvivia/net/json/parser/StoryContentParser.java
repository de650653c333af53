/*
 * Turns story content JSON into StoryContent objects, reusing its title and summary fields for
 * type and value strings. A single object is found under response.story_content. Arrays of media
 * entries are read element by element, with width and height landing in likeCount and
 * commentCount.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.json.objects.StoryContent;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryContentParser extends BaseParser {

    @Override
    public Item parseObject(JSONObject obj) throws JSONException {
        return parseStoryContent(obj);
    }

    public StoryContent parseStoryContent(JSONObject obj) throws JSONException {
        JSONObject reqObj = obj;
        // The response wrapper is optional; without it, obj itself is searched for story_content.
        if (obj.has("response")) {
            reqObj = obj.getJSONObject("response");
        }
        if (reqObj.has("story_content")) {
            Object tempObj = reqObj.get("story_content");
            // A story_content that is missing or is not an object yields null rather than an
            // exception.
            if (tempObj instanceof JSONObject) {
                return parseContent((JSONObject) tempObj);
            }
        }
        return null;
    }

    @Override
    public ItemList<StoryContent> parseArray(JSONArray array) throws JSONException {
        ItemList<StoryContent> itemList = new ItemList<StoryContent>();
        int length = array.length();
        for (int index = 0; index < length; index++) {
            Object obj = array.get(index);
            // Non-object elements are skipped silently, so the list can be shorter than the array.
            if (obj instanceof JSONObject) {
                itemList.add(parseMedia((JSONObject) obj));
            }
        }
        // An array with no object elements returns null, not an empty list, so callers must
        // null-check.
        return itemList.isEmpty() ? null : itemList;
    }

    private StoryContent parseContent(JSONObject obj) throws JSONException {
        StoryContent storyContent = new StoryContent();
        if (obj.has("content_type")) {
            storyContent.title = obj.getString("content_type");
        }
        if (obj.has("content_value")) {
            storyContent.summary = obj.getString("content_value");
        }
        return storyContent;
    }

    private StoryContent parseMedia(JSONObject obj) throws JSONException {
        StoryContent object = new StoryContent();
        if (obj.has("type")) {
            object.title = obj.getString("type");
        }
        if (obj.has("value")) {
            object.summary = obj.getString("value");
        }
        if (obj.has("width")) {
            object.likeCount = obj.getInt("width");
        }
        if (obj.has("height")) {
            object.commentCount = obj.getInt("height");
        }
        return object;
    }
}
