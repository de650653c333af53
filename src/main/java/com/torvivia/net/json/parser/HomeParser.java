/*
 * Parses the home-screen reply section by section and stores each result in PlaybackCore's
 * dataStore under the JSON key it came from, so callers get the data only through that store and
 * not through the return value. parseHome unwraps the "response" envelope if there is one, then
 * calls one private reader per key. Each reader checks for its key, removes it from the JSON,
 * builds a model if the value has the right type, and catches its own exceptions so one bad
 * section does not stop the rest. parseStoryItems builds the cover's stories, and the cover's
 * categoryId goes straight to dataStore.subjectId.
 */
package com.torvivia.net.json.parser;

import com.torvivia.model.CoverInfo;
import com.torvivia.model.StoryInfo;
import com.torvivia.net.json.objects.StoryItem;
import com.torvivia.model.Subject;
import com.torvivia.model.SubjectList;
import com.torvivia.model.TagInfo;
import com.torvivia.model.TopicInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.EmptyModel;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StringUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeParser extends BaseParser {

    @Override
    public Item parse(JSONObject p) throws JSONException {
        return parseHome(p);
    }

    public EmptyModel parseHome(JSONObject p) throws JSONException {
        // unwrap the response envelope if present
        if (p.has("response")) {
            p = p.getJSONObject("response");
        }
        Logger.logWarning("HomeFragment", "MainHomeParser");

        // One key variable is reused for every section, so the same string is both the JSON lookup
        // and the dataStore key; renaming a JSON key therefore also changes where its result is
        // stored.
        String key = "";
        // Read cover
        key = "cover";
        parseCover(key, p);

        // Read hot story
        key = "hot_story";
        // hot_story and latest_story share one reader and differ only in the key, so each lands in
        // its own dataStore slot as a StoryInfo.
        parseStory(key, p);

        // Read latest story
        key = "latest_story";
        parseStory(key, p);

        // Read guess subjects
        key = "guess_subjects";
        parseGuessSubjects(key, p);

        // Read active subjects
        key = "active_subject";
        parseActiveSubject(key, p);

        // Read latest topic
        key = "latest_topic";
        parseTopic(key, p);

        // Read recommend topic
        key = "recommend_topic";
        parseRecommendTopic(key, p);

        // Read recommend tag
        key = "recommend_tag";
        // recommend_tag and random_tag likewise share parseTag and are stored separately as
        // TagInfo.
        parseTag(key, p);

        // Read random tag
        key = "random_tag";
        parseTag(key, p);

        // Read recommend subject
        key = "recommend_subject";
        // This is the only section whose reader returns its result. It is stored only when
        // non-null, so a missing, non-object or failed recommend_subject makes no put for this
        // key.
        Subject s = parseSubject(key, p);
        if (s != null) {
            PlaybackCore.getInstance().dataStore.put(key, s);
        }

        // The return value is always null; callers read the parsed sections from dataStore
        // instead.
        return null;
    }

    /**
     * Builds a SubjectList from a JSON array of subjects. Non-object entries are skipped, so [obj,
     * "x", obj] yields two Subjects, and a Subject is added even when none of its keys exist,
     * keeping default fields. A value that is not an array is removed from the JSON, but nothing
     * is stored.
     */
    private void parseGuessSubjects(final String key, JSONObject p) {
        try {
            if (p.has(key)) {
                Object o = p.get(key);
                // The key is removed before the type check, so the section is consumed from the
                // caller's JSON whether or not it parses; every reader here does the same.
                p.remove(key);
                if (o instanceof JSONArray) {
                    JSONArray objs = (JSONArray) o;
                    SubjectList subjectList = new SubjectList();
                    subjectList.subjects = new ItemList<Subject>();
                    for (int i = 0, count = objs.length(); i < count; i++) {
                        Object ob = objs.get(i);
                        if (ob instanceof JSONObject) {
                            JSONObject subject = (JSONObject) ob;
                            Subject s = new Subject();
                            if (subject.has("subject_id")) {
                                s.id = subject.getInt("subject_id");
                            }
                            if (subject.has("subject_name")) {
                                s.name = subject.getString("subject_name").trim();
                            }
                            if (subject.has("subtitle")) {
                                s.subtitle = subject.getString("subtitle").trim();
                            }
                            if (subject.has("image_uri")) {
                                s.imageUrl = subject.getString("image_uri").trim();
                            }
                            if (subject.has("description")) {
                                s.description = subject.getString("description").trim();
                            }

                            subjectList.subjects.add(s);
                        }
                    }
                    // The list is stored only after the whole array is read, so an exception on
                    // any entry, caught below, means nothing is stored for this key.
                    PlaybackCore.getInstance().dataStore.put(key, subjectList);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads a single subject object, but only when it carries subject_id. The name, subtitle,
     * image and description are read and the Subject is stored inside that branch, so an object
     * without subject_id stores nothing.
     */
    private void parseActiveSubject(final String key, JSONObject p) {
        try {
            if (p.has(key)) {
                Object o = p.get(key);
                p.remove(key);
                if (o instanceof JSONObject) {
                    JSONObject subject = (JSONObject) o;
                    Subject s = new Subject();
                    if (subject.has("subject_id")) {
                        s.id = subject.getInt("subject_id");

                        if (subject.has("subject_name")) {
                            s.name = subject.getString("subject_name").trim();
                        }
                        if (subject.has("subtitle")) {
                            s.subtitle = subject.getString("subtitle").trim();
                        }
                        if (subject.has("image_uri")) {
                            s.imageUrl = subject.getString("image_uri").trim();
                        }
                        if (subject.has("description")) {
                            s.description = subject.getString("description").trim();
                        }

                        PlaybackCore.getInstance().dataStore.put(key, s);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a CoverInfo whose items come from the "stories" array via parseStoryItems. The cover
     * is stored even when stories are missing or not an array, and then its items keep their
     * default.
     */
    private void parseCover(final String key, JSONObject p) {
        try {
            if (p.has(key)) {
                Object o = p.get(key);
                p.remove(key);
                if (o instanceof JSONObject) {
                    JSONObject jsonCover = (JSONObject) o;
                    CoverInfo cover = new CoverInfo();
                    if (jsonCover.has("categoryId")) {
                        // This is written to dataStore.subjectId before the rest of the cover is
                        // read, so it persists even if a later step throws and the cover itself is
                        // never stored.
                        PlaybackCore.getInstance().dataStore.subjectId = jsonCover
                                .getInt("categoryId");
                    }

                    if (jsonCover.has("title")) {
                    }
                    Object s = null;
                    if (jsonCover.has("stories")) {
                        s = jsonCover.get("stories");
                        jsonCover.remove("stories");
                        if (s instanceof JSONArray) {
                            cover.items = parseStoryItems((JSONArray) s);
                        }
                    }
                    PlaybackCore.getInstance().dataStore.put(key, cover);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps story_id, image_uri and title into a StoryInfo. Only JSONException is caught here,
     * unlike the subject and topic readers, which catch any Exception.
     */
    private void parseStory(final String key, JSONObject p) {
        try {
            if (p.has(key)) {
                Object o = p.get(key);
                p.remove(key);
                if (o instanceof JSONObject) {
                    JSONObject story = (JSONObject) o;
                    StoryInfo s = new StoryInfo();

                    if (story.has("story_id")) {
                        s.storyId = story.getInt("story_id");
                    }
                    if (story.has("image_uri")) {
                        // Every string read in this class is trimmed, so the stored titles, names
                        // and URLs carry no leading or trailing whitespace.
                        s.imageUrl = story.getString("image_uri").trim();
                    }
                    if (story.has("title")) {
                        s.title = story.getString("title").trim();
                    }

                    PlaybackCore.getInstance().dataStore.put(key, s);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps tag_id, image_uri, tag_name and description into a TagInfo; as in parseStory, only
     * JSONException is caught.
     */
    private void parseTag(final String key, JSONObject p) {
        try {
            if (p.has(key)) {
                Object o = p.get(key);
                p.remove(key);
                if (o instanceof JSONObject) {
                    JSONObject obj = (JSONObject) o;
                    TagInfo s = new TagInfo();
                    if (obj.has("tag_id")) {
                        s.tagId = obj.getInt("tag_id");
                    }
                    if (obj.has("image_uri")) {
                        s.imageUrl = obj.getString("image_uri").trim();
                    }
                    if (obj.has("tag_name")) {
                        s.name = obj.getString("tag_name").trim();
                    }
                    if (obj.has("description")) {
                        s.description = obj.getString("description").trim();
                    }
                    PlaybackCore.getInstance().dataStore.put(key, s);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns a Subject with id, name, subtitle and image, or null when the key is absent, the
     * value is not an object, or any read throws. Description is not read here.
     */
    private Subject parseSubject(final String key, JSONObject p) {
        Subject subject = null;
        try {
            if (p.has(key)) {
                Object o = p.get(key);
                p.remove(key);
                if (o instanceof JSONObject) {
                    JSONObject obj = (JSONObject) o;
                    subject = new Subject();

                    if (obj.has("subject_id")) {
                        subject.id = obj.getInt("subject_id");
                    }
                    if (obj.has("subject_name")) {
                        subject.name = obj.getString("subject_name").trim();
                    }
                    if (obj.has("subtitle")) {
                        subject.subtitle = obj.getString("subtitle").trim();
                    }
                    if (obj.has("image_uri")) {
                        subject.imageUrl = obj.getString("image_uri").trim();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A partly filled Subject is discarded, so parseHome never stores half-parsed data for
            // this key.
            subject = null;
        }

        return subject;
    }

    /**
     * Stores the recommended topic as a StoryInfo, mapping its "id" to storyId, whereas parseTopic
     * builds a TopicInfo from the same key names.
     */
    private void parseRecommendTopic(final String key, JSONObject p) {
        try {
            if (p.has(key)) {
                Object o = p.get(key);
                p.remove(key);
                if (o instanceof JSONObject) {
                    JSONObject obj = (JSONObject) o;
                    StoryInfo topic = new StoryInfo();

                    if (obj.has("id")) {
                        topic.storyId = obj.getInt("id");
                    }
                    if (obj.has("title")) {
                        topic.title = obj.getString("title").trim();
                    }
                    if (obj.has("subtitle")) {
                        topic.subtitle = obj.getString("subtitle").trim();
                    }
                    if (obj.has("summary")) {
                        topic.summary = obj.getString("summary").trim();
                    }
                    if (obj.has("image_uri")) {
                        topic.imageUrl = obj.getString("image_uri").trim();
                    }
                    PlaybackCore.getInstance().dataStore.put(key, topic);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseTopic(final String key, JSONObject p) {
        try {
            if (p.has(key)) {
                Object o = p.get(key);
                p.remove(key);
                if (o instanceof JSONObject) {
                    JSONObject obj = (JSONObject) o;
                    TopicInfo topic = new TopicInfo();

                    if (obj.has("id")) {
                        topic.id = obj.getInt("id");
                    }
                    if (obj.has("title")) {
                        topic.title = obj.getString("title").trim();
                    }
                    if (obj.has("subtitle")) {
                        topic.subtitle = obj.getString("subtitle").trim();
                    }
                    if (obj.has("summary")) {
                        topic.summary = obj.getString("summary").trim();
                        // The summary is trimmed and then also passed through
                        // StringUtil.trimWhitespace; only this reader applies that second step.
                        topic.summary = StringUtil.trimWhitespace(topic.summary);
                    }
                    if (obj.has("image_uri")) {
                        topic.imageUrl = obj.getString("image_uri").trim();
                    }
                    PlaybackCore.getInstance().dataStore.put(key, topic);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns each array entry into a StoryItem, with content_summary as summary and image_uri as
     * coverUrl. Each entry has its own try, so a non-object entry or a bad field drops just that
     * entry: [{story_id:1}, "x", {story_id:3}] gives two items.
     */
    private ItemList<StoryItem> parseStoryItems(JSONArray jsonSection) throws JSONException {
        ItemList<StoryItem> stories = new ItemList<StoryItem>();
        for (int i = 0, count = jsonSection.length(); i < count; i++) {
            Object s = jsonSection.get(i);
            try {
                JSONObject item = (JSONObject) s;
                StoryItem story = new StoryItem();
                if (item.has("story_id")) {
                    story.storyId = item.getInt("story_id");
                }
                if (item.has("title")) {
                    story.title = item.getString("title").trim();
                }
                if (item.has("image_uri")) {
                    story.coverUrl = item.getString("image_uri").trim();
                }
                if (item.has("content_summary")) {
                    story.summary = item.getString("content_summary").trim();
                }

                if (story != null) {
                    stories.add(story);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return stories;
    }
}
