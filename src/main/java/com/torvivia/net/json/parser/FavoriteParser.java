package com.torvivia.net.json.parser;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.qms.fm.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a special user's parser aiming for parsing user's favorites, it's
 * distinct from general user parsing of which the json format is depicted as
 * follows:
 *
 * <pre>
 * {
 *     &quot;code&quot;: 0,
 *     &quot;response&quot;: {
 *         &quot;has_more&quot;: 1,
 *         &quot;page_count&quot;: 80382,
 *         &quot;next&quot;: &quot;bw://personalpage/favourite_list?user_id=...&amp;page=2&quot;,
 *         &quot;favourite_list&quot;: [
 *             {
 *                 &quot;story_id&quot;: 75401,
 *                 &quot;view_title&quot;: &quot;...&quot;,
 *                 &quot;image_uri&quot;: &quot;...&quot;,
 *                 &quot;content_summary&quot;: &quot;...&quot;,
 *                 &quot;content_url&quot;: &quot;&quot;,
 *                 &quot;type_id&quot;: 3,
 *                 &quot;tags&quot;: [],
 *                 &quot;comments&quot;: 16,
 *                 &quot;tops&quot;: 544,
 *                 &quot;like_count&quot;: 544,
 *                 &quot;reads&quot;: 106793,
 *                 &quot;create_time&quot;: &quot;2013-07-20 23:43:31&quot;,
 *                 &quot;favourite_time&quot;: &quot;2015-04-16 17:12:43&quot;,
 *                 &quot;release_time&quot;: &quot;2013-07-20 15:43:31&quot;,
 *                 &quot;sort_time&quot;: &quot;2015-04-16 17:12:43&quot;,
 *                 &quot;has_liked&quot;: 127327,
 *                 &quot;user_like_count&quot;: 4415920,
 *                 &quot;story_count&quot;: 4074,
 *                 &quot;backside&quot;: 1,
 *                 &quot;user&quot;: {
 *                     &quot;user_id&quot;: ...,
 *                     &quot;nickname&quot;: &quot;...&quot;,
 *                     &quot;intro&quot;: &quot;...&quot;,
 *                     &quot;avatar_uri&quot;: &quot;...&quot;,
 *                     &quot;follows&quot;: 311,
 *                     &quot;expert&quot;: 0,
 *                     &quot;isme&quot;: 0,
 *                     &quot;followed&quot;: 0,
 *                     &quot;synthesized&quot;: 0
 *                 },
 *                 &quot;music&quot;: {
 *                     &quot;music_id&quot;: 7537,
 *                     &quot;title&quot;: &quot;...&quot;,
 *                     &quot;play_time&quot;: 234,
 *                     &quot;music&quot;: 1,
 *                     &quot;has_lyric&quot;: 1,
 *                     &quot;labels&quot;: {
 *                         &quot;high_uri&quot;: &quot;...&quot;,
 *                         &quot;low_uri&quot;: &quot;...&quot;
 *                     },
 *                     &quot;author&quot;: {
 *                         &quot;artist&quot;: &quot;...&quot;,
 *                         &quot;composer&quot;: &quot;...&quot;,
 *                         &quot;lyricist&quot;: &quot;...&quot;,
 *                         &quot;arranger&quot;: &quot;&quot;,
 *                         &quot;voiceover&quot;: &quot;&quot;,
 *                         &quot;record_company&quot;: &quot;&quot;,
 *                         &quot;lyric_url&quot;: &quot;...&quot;
 *                     },
 *                     &quot;image&quot;: {
 *                         &quot;cover_url&quot;: &quot;...&quot;,
 *                         &quot;blur_url&quot;: &quot;...&quot;
 *                     }
 *                 }
 *             },
 *             {
 *                 ...
 *             }
 *         ]
 *     }
 * }
 * </pre>
 *
 */
public class FavoriteParser extends BaseParser {

	/**
	 * Delegates so this parser can be used through the BaseParser interface; the result is always
	 * a ReplyPage.
	 */
	@Override
	public Item parse(JSONObject jobj) throws JSONException {
		return parseFavoriteResponse(jobj);
	}

	/**
	 * Accepts the full reply or its inner "response" object. replies stays null when StoryParser
	 * yields neither a list nor a StoryItem2.
	 */
	public ReplyPage parseFavoriteResponse(JSONObject jobj) throws JSONException {
		if (jobj.has("response")) {
			jobj = jobj.getJSONObject("response");
		}

		final ReplyPage replyPage = new ReplyPage();

		// Get collector's user id.
		int collectorUserId = 0;
		// Stays 0 when "user_id" is absent. The same value is stamped on every FavoriteInfo built
		// from this page.
		if (jobj.has("user_id")) {
			collectorUserId = jobj.getInt("user_id");
		}

		// Parse header of story list.
		final HeaderParser headerParser = new HeaderParser();
		// Page fields such as has_more, page_count and next are read from the same object that
		// holds the story list.
		replyPage.page = headerParser.parseHeader(jobj);

		// The parsed item might be a list or a single StoryItem2
		final StoryParser storyParser = new StoryParser();
		final Item storyItem = storyParser.parse(jobj);

		// Unchecked cast. toFavoriteInfos casts every element to StoryItem2, so a list holding any
		// other Item type throws ClassCastException there.
		if (storyItem instanceof ItemList<?>) {
			replyPage.replies = toFavoriteInfos((ItemList<Item>) storyItem, collectorUserId);
		}
		else if (storyItem instanceof StoryItem2) {
			// In case of a single story item
			replyPage.replies = new ItemList<Item>(); // Must instantiate the
			                                          // ItemList
			final StoryItem2 item = (StoryItem2) storyItem; // Convenient variable

			final FavoriteInfo info = new FavoriteInfo();
			info.storyId = item.storyId;
			info.collectorUserId = collectorUserId;

			info.storyTitle = StringUtil.toNonNull(item.title);
			info.storyCoverUri = StringUtil.toNonNull(item.coverUrl);
			info.storyContentUri = StringUtil.toNonNull(item.contentUrl);

			info.favoriteTime = StringUtil.toNonNull(item.favouriteTime);

			info.likeCount = item.likeCount;
			info.commentCount = item.commentCount;

			// Requires item.user to be set. A story without a "user" object throws
			// NullPointerException here.
			info.author = item.user.nickname;

			// Each music sub-object is optional. A missing part leaves the matching FavoriteInfo
			// fields untouched.
			if (item.music != null) {
				info.musicId = item.music.id;
				info.musicName = item.music.title;
				if (item.music.labels != null) {
					info.musicHighUri = StringUtil.toNonNull(item.music.labels.first);
					info.musicLowUri = StringUtil.toNonNull(item.music.labels.second);
				}
				if (item.music.author != null) {
					info.lyricUri = StringUtil.toNonNull(item.music.author.avatarUrl);
				}
				if (item.music.image != null) {
					info.albumCoverUri = StringUtil.toNonNull(item.music.image.thumbUrl);
				}
			}
			// Add the parsed favorite info
			replyPage.replies.add(info);
		}

		return replyPage;
	}

	/**
	 * Converts parsed stories to FavoriteInfo in list order and skips null entries. The field
	 * mapping matches the single-item branch of parseFavoriteResponse.
	 */
	private ItemList<Item> toFavoriteInfos(ItemList<Item> storyList, int userId) {
		final ItemList<Item> favorites = new ItemList<Item>();
		for (int i = 0; i < storyList.size(); i++) {
			final StoryItem2 item = (StoryItem2) storyList.get(i);
			if (item == null) {
				continue;
			}

			final FavoriteInfo info = new FavoriteInfo();
			info.storyId = item.storyId;
			info.collectorUserId = userId;

			info.storyId = item.storyId;
			info.storyTitle = StringUtil.toNonNull(item.title);
			info.storyCoverUri = StringUtil.toNonNull(item.coverUrl);
			info.storyContentUri = StringUtil.toNonNull(item.contentUrl);

			// Copied as is, not through StringUtil.toNonNull as the single-item branch does.
			info.favoriteTime = item.favouriteTime;

			info.likeCount = item.likeCount;
			info.commentCount = item.commentCount;

			// Same precondition as the single-item branch: a story without a user throws
			// NullPointerException.
			info.author = item.user.nickname;

			if (item.music != null) {
				info.musicId = item.music.id;
				info.musicName = item.music.title;
				if (item.music.labels != null) {
					info.musicHighUri = StringUtil.toNonNull(item.music.labels.first);
					info.musicLowUri = StringUtil.toNonNull(item.music.labels.second);
				}
				if (item.music.author != null) {
					info.lyricUri = StringUtil.toNonNull(item.music.author.avatarUrl);
				}
				if (item.music.image != null) {
					info.albumCoverUri = StringUtil.toNonNull(item.music.image.thumbUrl);
				}
			}

			favorites.add(info);
		}
		return favorites;
	}

}
