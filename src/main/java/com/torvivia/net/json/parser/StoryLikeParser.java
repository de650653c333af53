/*
 * Extracts a story id and its tops count from response.story (or from story at the top level) into
 * a StoryLike. Returns null when that key is absent or its value is not an object.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.json.objects.StoryLike;
import com.torvivia.net.collection.Item;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryLikeParser extends BaseParser<Item> {
    @Override
    public Item parseObject(JSONObject obj) throws JSONException {
        JSONObject reqObj = obj;
        if (obj.has("response")) {
            reqObj = obj.getJSONObject("response");
        }
        if (reqObj.has("story")) {
            Object tempObj = reqObj.get("story");
            // The story key is removed from the JSON object before its type is checked, so the
            // caller's object no longer contains it afterwards.
            reqObj.remove("story");
            if (tempObj instanceof JSONObject) {
                return parseLike((JSONObject) tempObj);
            }
        }

        return null;
    }

    private StoryLike parseLike(JSONObject obj) throws JSONException {
        StoryLike storyLike = new StoryLike();
        if (obj.has("story_id")) {
            storyLike.storyId = obj.getInt("story_id");
        }
        if (obj.has("tops")) {
            storyLike.likeCount = obj.getInt("tops");
        }

        return storyLike;
    }
}
