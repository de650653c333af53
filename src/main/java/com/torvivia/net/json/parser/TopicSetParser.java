/*
 * Parses a page of topics, each with embedded stories, and merges it into the TopicInfo cached
 * under latest_topic in PlaybackCore's dataStore. Page metadata from HeaderParser either seeds the
 * cache or is copied into it. Page 1 empties the cached topic list first, while later pages append
 * to it. Each embedded story is stored in dataStore under its story id, and its topic keeps only
 * the ids. parseObject always returns null, so callers read the outcome from the cache; nothing
 * happens when no TopicInfo is cached.
 */
package com.torvivia.net.json.parser;

import java.util.ArrayList;

import com.torvivia.model.Topic;
import com.torvivia.model.TopicInfo;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.SectionInfo;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicSetParser extends BaseParser<Item> {
    @Override
    public Item parseObject(JSONObject obj) throws JSONException {
        JSONObject reqObj = obj;
        if (obj.has("response")) {
            reqObj = obj.getJSONObject("response");
        }

        PageInfo pageInfo = new PageInfo();
        HeaderParser headerParser = new HeaderParser();
        pageInfo = headerParser.parseHeader(reqObj);

        // Results are merged into the cached topic set rather than returned
        TopicInfo topicInfo = (TopicInfo) PlaybackCore.getInstance().dataStore.get("latest_topic");
        // Without a cached TopicInfo, the topics in the response are not read at all.
        if (topicInfo != null) {
            // When the cache has no pageInfo yet, the parsed object is stored directly and no
            // reset happens, even for page 1. Otherwise the cached object is kept, and
            // copyStoryInfo receives both the new and the cached PageInfo.
            if (topicInfo.pageInfo == null) {
                topicInfo.pageInfo = pageInfo;
            } else {
                // A response for page 1 starts a fresh listing: each topic's storyIds are cleared,
                // then the topic list itself, before the new topics are appended below. For page 2
                // or later, the existing topics stay and the new ones are added after them.
                if (pageInfo.curPage == 1 && topicInfo.topics != null) {
                    for (int i = 0; i < topicInfo.topics.size(); i++) {
                        if (topicInfo.topics.get(i).storyIds != null) {
                            topicInfo.topics.get(i).storyIds.clear();
                        }
                    }
                    topicInfo.topics.clear();
                }
                PlaybackCore.getInstance().copyStoryInfo(pageInfo, topicInfo.pageInfo);
            }

            if (reqObj.has("topics")) {
                Object obj1 = reqObj.get("topics");
                // The topics key is removed from the response object after it is read.
                reqObj.remove("topics");
                if (obj1 instanceof JSONArray) {
                    ArrayList<Topic> topics = parseTopicList((JSONArray) obj1);
                    // A null topic list is replaced by the parsed list; otherwise topics are
                    // appended, so receiving the same non-first page twice adds its topics twice.
                    if (topicInfo.topics == null) {
                        topicInfo.topics = topics;
                    } else {
                        topicInfo.topics.addAll(topics);
                    }
                } else if (obj1 instanceof JSONObject) {
                    Logger.logWarning("SubjectSetParser", "obj instanceof JSONObject");
                }
            }
        }

        return null;
    }

    private ArrayList<Topic> parseTopicList(JSONArray array) throws JSONException {
        ArrayList<Topic> topics = new ArrayList<Topic>();
        int length = array.length();
        for (int inx = 0; inx < length; inx++) {
            Object tempObj = array.get(inx);
            if (tempObj instanceof JSONObject) {
                topics.add(parseTopic((JSONObject) tempObj));
            }
        }

        return topics;
    }

    /**
     * Missing keys leave the Topic defaults in place. summary is trimmed and then passed through
     * StringUtil.trimWhitespace.
     */
    private Topic parseTopic(JSONObject obj) throws JSONException {
        Topic topic = new Topic();
        if (obj.has("id")) {
            topic.id = obj.getInt("id");
        }
        if (obj.has("title")) {
            topic.title = obj.getString("title").trim();
        }
        if (obj.has("image_uri")) {
            topic.coverUrl = obj.getString("image_uri").trim();
        }
        if (obj.has("summary")) {
            topic.summary = obj.getString("summary").trim();
            topic.summary = StringUtil.trimWhitespace(topic.summary);
        }
        if (obj.has("total_comments")) {
            topic.count = obj.getInt("total_comments");
        }
        if (obj.has("stories")) {
            Object tempObj = obj.get("stories");
            // The stories array is removed from the topic JSON before it is attached.
            obj.remove("stories");
            if (tempObj instanceof JSONArray) {
                attachStories((JSONArray) tempObj, topic);
            }
        }
        return topic;
    }

    /**
     * storyIds is always replaced with a new list, so ids from an earlier parse of the same Topic
     * object are not kept. Each story object is put into dataStore keyed by its storyId, and its
     * id is recorded in array order. Non-object elements are skipped, and a story without story_id
     * is keyed by StoryItem2's default id.
     */
    private void attachStories(JSONArray array, Topic topic) throws JSONException {
        topic.storyIds = new ArrayList<Integer>();
        int length = array.length();
        for (int inx = 0; inx < length; inx++) {
            Object tempObj = array.get(inx);
            if (tempObj instanceof JSONObject) {
                StoryItem2 story = parseStoryInfo((JSONObject) tempObj);
                PlaybackCore.getInstance().dataStore.put(story.storyId, story);
                topic.storyIds.add(story.storyId);
            }
        }
    }

    /**
     * This is a field-by-field copy of StoryParser.parseStory without the has_top flag, so a story
     * read here keeps hasTop at its default. Changes to story fields need to be made in both
     * places.
     */
    private StoryItem2 parseStoryInfo(JSONObject obj) throws JSONException {
        StoryItem2 story = new StoryItem2();
        if (obj.has("story_id")) {
            story.storyId = obj.getInt("story_id");
        }
        if (obj.has("view_title")) {
            story.title = obj.getString("view_title").trim();
        }
        if (obj.has("image_uri")) {
            story.coverUrl = obj.getString("image_uri").trim();
        }
        if (obj.has("content_summary")) {
            story.summary = obj.getString("content_summary").trim();
        }
        if (obj.has("content_url")) {
            story.contentUrl = obj.getString("content_url").trim();
        }
        if (obj.has("type_id")) {
            story.typeId = obj.getInt("type_id");
        }
        if (obj.has("tags")) {
            Object objTags = obj.get("tags");
            if (objTags instanceof JSONArray) {
                JSONArray tagArray = (JSONArray) objTags;
                story.tags = new ArrayList<String>();
                int length = tagArray.length();
                for (int index = 0; index < length; index++) {
                    story.tags.add(tagArray.getString(index));
                }
            }
        }
        if (obj.has("comments")) {
            story.commentCount = obj.getInt("comments");
        }
        if (obj.has("character_count")) {
            story.characterCount = obj.getInt("character_count");
        }
        if (obj.has("tops")) {
            story.topCount = obj.getInt("tops");
        }
        if (obj.has("like_count")) {
            story.likeCount = obj.getInt("like_count");
        }
        if (obj.has("reads")) {
            story.readCount = obj.getInt("reads");
        }
        if (obj.has("create_time")) {
            story.createTime = obj.getString("create_time").trim();
        }
        if (obj.has("favourite_time")) {
            story.favouriteTime = obj.getString("favourite_time").trim();
        }
        if (obj.has("release_time")) {
            story.releaseTime = obj.getString("release_time").trim();
        }
        if (obj.has("sort_time")) {
            story.sortTime = obj.getString("sort_time").trim();
        }
        if (obj.has("has_liked")) {
            story.hasLiked = obj.getInt("has_liked");
        }
        if (obj.has("user_like_count")) {
            story.userLikeCount = obj.getInt("user_like_count");
        }
        if (obj.has("story_count")) {
            story.storyCount = obj.getInt("story_count");
        }
        if (obj.has("backside")) {
            story.backside = obj.getInt("backside");
        }
        // UserParser and MusicParser are given the whole story object, and results of another type
        // are dropped.
        if (obj.has("user")) {
            Item user = new UserParser().parseObject(obj);
            if (user instanceof UserInfo) {
                story.user = (UserInfo) user;
            }
        }
        if (obj.has("music")) {
            Item music = new MusicParser().parseObject(obj);
            if (music instanceof SectionInfo) {
                story.music = (SectionInfo) music;
            }
        }

        return story;
    }
}
