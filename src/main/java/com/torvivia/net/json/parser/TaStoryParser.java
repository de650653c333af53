/*
 * Converts a user's story page into a ListPage of TaStoryInfo summaries. Paging data comes from
 * HeaderParser and the stories themselves from StoryParser. Each resulting StoryItem2 is reduced
 * to its id, author, title, cover, counts and music. A single story result becomes a one-element
 * list.
 */
package com.torvivia.net.json.parser;

import com.torvivia.net.json.objects.ListPage;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.json.objects.TaStoryInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.qms.fm.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TaStoryParser extends BaseParser {
    @Override
    public Item parseObject(JSONObject obj) throws JSONException {
        return parseTaStories(obj);
    }

    public ListPage parseTaStories(JSONObject obj) throws JSONException {
        JSONObject reqObj = obj;
        if (obj.has("response")) {
            reqObj = obj.getJSONObject("response");
        }

        ListPage listPage = new ListPage();
        int userId = 0;
        if (reqObj.has("user_id")) {
            userId = reqObj.getInt("user_id");
        }

        HeaderParser headerParser = new HeaderParser();
        listPage.page = headerParser.parseHeader(reqObj);

        StoryParser storyParser = new StoryParser();
        // StoryParser returns an ItemList, a single StoryItem2 or null; on null, listPage.items is
        // left unset.
        Item item = storyParser.parseObject(reqObj);

        if (item instanceof ItemList<?>) {
            listPage.items = toTaStoryList((ItemList<Item>) item, userId);
        }
        else if (item instanceof StoryItem2) {
            listPage.items = new ItemList<Item>();
            StoryItem2 story = (StoryItem2) item;
            TaStoryInfo info = new TaStoryInfo();
            info.storyId = story.storyId;
            // Author fields stay at the TaStoryInfo defaults when the story had no user data.
            if (story.user != null) {
                info.authorId = story.user.userId;
                info.authorName = story.user.nickname;
            }
            // Title and cover go through StringUtil.toNonNull, while authorName and musicName are
            // copied without it.
            info.storyTitle = StringUtil.toNonNull(story.title);
            info.storyCoverUri = StringUtil.toNonNull(story.coverUrl);
            info.likeCount = story.likeCount;
            info.commentsCount = story.commentCount;
            if (story.music != null) {
                info.musicId = story.music.id;
                info.musicName = story.music.title;
            }
            listPage.items.add(info);
        }

        return listPage;
    }

    /**
     * Casts every element to StoryItem2, which holds for lists from StoryParser.parseStoryList.
     * Null entries are skipped, so the result can be shorter than the input.
     */
    private ItemList<Item> toTaStoryList(ItemList<Item> items, int userId) {
        ItemList<Item> rv = new ItemList<Item>();

        // This mapping repeats the single-story branch of parseTaStories, so a change to one
        // should be made to both.
        for (int i = 0; i < items.size(); i++) {
            StoryItem2 story = (StoryItem2) items.get(i);
            if (story != null) {
                TaStoryInfo info = new TaStoryInfo();
                info.storyId = story.storyId;
                if (story.user != null) {
                    info.authorId = story.user.userId;
                    info.authorName = story.user.nickname;
                }
                info.storyTitle = StringUtil.toNonNull(story.title);
                info.storyCoverUri = StringUtil.toNonNull(story.coverUrl);
                info.likeCount = story.likeCount;
                info.commentsCount = story.commentCount;
                if (story.music != null) {
                    info.musicId = story.music.id;
                    info.musicName = story.music.title;
                }
                rv.add(info);
            }
        }

        return rv;
    }
}
