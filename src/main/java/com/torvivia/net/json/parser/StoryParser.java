/*
 * Builds StoryItem2 objects from story JSON. parseObject looks inside the optional response
 * wrapper for one of four keys in a fixed order (story, stories, storys, random_story). For the
 * first key whose value has the expected type, it returns a single item or an ItemList. Each story
 * object is copied field by field with its strings trimmed, and nested user and music data are
 * delegated to UserParser and MusicParser. Matched keys are removed from the input object, which
 * changes the caller's JSON.
 */
package com.torvivia.net.json.parser;

import java.util.ArrayList;

import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryParser extends BaseParser<Item> {
    @Override
    public Item parseObject(JSONObject obj) throws JSONException {
        JSONObject reqObj = obj;
        if (obj.has("response")) {
            reqObj = obj.getJSONObject("response");
        }
        // Checking order matters: if both story and stories are present, only story is returned. A
        // story value that is not an object is still removed, and the search moves on to the next
        // key.
        if (reqObj.has("story")) {
            Object tempObj = reqObj.get("story");
            reqObj.remove("story");
            if (tempObj instanceof JSONObject) {
                return parseStory((JSONObject) tempObj);
            }
        }
        if (reqObj.has("stories")) {
            Object tempObj = reqObj.get("stories");
            reqObj.remove("stories");
            if (tempObj instanceof JSONArray) {
                return parseStoryList((JSONArray) tempObj);
            }
        }
        // storys is accepted as a second spelling of the list key, with identical handling.
        if (reqObj.has("storys")) {
            Object tempObj = reqObj.get("storys");
            reqObj.remove("storys");
            if (tempObj instanceof JSONArray) {
                return parseStoryList((JSONArray) tempObj);
            }
        }
        if (reqObj.has("random_story")) {
            Object tempObj = reqObj.get("random_story");
            reqObj.remove("random_story");
            if (tempObj instanceof JSONObject) {
                return parseStory((JSONObject) tempObj);
            }
        }

        // null means none of the four keys held a value of the expected type.
        return null;
    }

    /**
     * Unlike StoryContentParser.parseArray, an array with no object elements yields an empty list
     * rather than null.
     */
    private ItemList<StoryItem2> parseStoryList(JSONArray array) throws JSONException {
        ItemList<StoryItem2> itemList = new ItemList<StoryItem2>();
        int length = array.length();
        for (int index = 0; index < length; index++) {
            Object tempObj = array.get(index);
            if (tempObj instanceof JSONObject) {
                itemList.add(parseStory((JSONObject) tempObj));
            }
        }
        return itemList;
    }

    /**
     * Every key is optional, and absent keys leave the StoryItem2 defaults in place. getInt throws
     * JSONException when a value is present but cannot be read as a number, which aborts the whole
     * parse.
     */
    private StoryItem2 parseStory(JSONObject obj) throws JSONException {
        StoryItem2 response = new StoryItem2();
        if (obj.has("story_id")) {
            response.storyId = obj.getInt("story_id");
        }
        if (obj.has("view_title")) {
            response.title = obj.getString("view_title").trim();
        }
        if (obj.has("image_uri")) {
            response.coverUrl = obj.getString("image_uri").trim();
        }
        if (obj.has("content_summary")) {
            response.summary = obj.getString("content_summary").trim();
        }
        if (obj.has("content_url")) {
            response.contentUrl = obj.getString("content_url").trim();
        }
        if (obj.has("type_id")) {
            response.typeId = obj.getInt("type_id");
        }
        if (obj.has("tags")) {
            Object objTags = obj.get("tags");
            if (objTags instanceof JSONArray) {
                JSONArray tagArray = (JSONArray) objTags;
                // tags stays unset unless the value is an array.
                response.tags = new ArrayList<String>();
                int length = tagArray.length();
                for (int index = 0; index < length; index++) {
                    response.tags.add(tagArray.getString(index));
                }
            }
        }
        if (obj.has("comments")) {
            response.commentCount = obj.getInt("comments");
        }
        if (obj.has("character_count")) {
            response.characterCount = obj.getInt("character_count");
        }
        if (obj.has("tops")) {
            response.topCount = obj.getInt("tops");
        }
        if (obj.has("like_count")) {
            response.likeCount = obj.getInt("like_count");
        }
        if (obj.has("reads")) {
            response.readCount = obj.getInt("reads");
        }
        if (obj.has("create_time")) {
            response.createTime = obj.getString("create_time").trim();
        }
        if (obj.has("favourite_time")) {
            response.favouriteTime = obj.getString("favourite_time").trim();
        }
        if (obj.has("release_time")) {
            response.releaseTime = obj.getString("release_time").trim();
        }
        if (obj.has("sort_time")) {
            response.sortTime = obj.getString("sort_time").trim();
        }
        if (obj.has("has_liked")) {
            response.hasLiked = obj.getInt("has_liked");
        }
        if (obj.has("user_like_count")) {
            response.userLikeCount = obj.getInt("user_like_count");
        }
        if (obj.has("story_count")) {
            response.storyCount = obj.getInt("story_count");
        }
        if (obj.has("backside")) {
            response.backside = obj.getInt("backside");
        }

        if (obj.has("user")) {
            // UserParser receives the whole story object rather than the value under user. A
            // result that is not a UserInfo is discarded.
            Item user = new UserParser().parseObject(obj);
            if (user instanceof UserInfo) {
                response.user = (UserInfo) user;
            }
        }

        if (obj.has("music")) {
            // Music follows the same pattern: MusicParser gets the whole story object, and only a
            // SectionInfo result is kept.
            Item music = new MusicParser().parseObject(obj);
            if (music instanceof SectionInfo) {
                response.music = (SectionInfo) music;
            }
        }
        // Only the value 1 sets hasTop; 0, 2 or any other integer clears it.
        if (obj.has("has_top")) {
            if (obj.getInt("has_top") == 1) {
                response.hasTop = true;
            } else {
                response.hasTop = false;
            }
        }

        return response;
    }
}
