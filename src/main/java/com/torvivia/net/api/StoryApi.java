/*
 * Builds requests for stories, rankings, topics, subjects, tags, favourites and reading. Each
 * method turns its arguments into string pairs and passes a command number and path to
 * buildRequest. Methods with no arguments beyond the context pass null, which adds nothing past
 * the common parameters. The hot-rank and topic-list calls share buildPageParams. The batch
 * favourite calls pack many ids into one comma-joined value.
 */
package com.torvivia.net.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * StoryApi 故事的网络请求封装.
 * <br><br>
 * 
 */
public class StoryApi extends ApiRequest {

	public static HttpPost getStoryListByTopic(RequestContext context, final int topicId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("topicId", String.valueOf(topicId)));
		return buildRequest(1403, "/qms/ws/topic/storyList.json", context, params);
	}
	
	public static HttpPost getStoryListBySubject(RequestContext context, final int subjectId,
			final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("subjectId", String.valueOf(subjectId)));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return buildRequest(1602, "/qms/ws/subject/storyList.json", context, params);
	}
	
	/**
	 * sortType goes out unchanged, and tagId, page and pageSize become decimal strings.
	 */
	public static HttpPost getStoryListByTag(RequestContext context, final int tagId,
			final String sortType, final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tagId", String.valueOf(tagId)));
		params.add(new BasicNameValuePair("sortType", sortType));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return buildRequest(2102, "/qms/ws/tag/storyList.json", context, params);
	}
	
	/**
	 * Passes null, so only the common pairs plus app and pt are sent.
	 */
	public static HttpPost getTagList(RequestContext context) {
		return buildRequest(2101, "/qms/ws/tag/list.json", context, null);
	}
	
	public static HttpPost getIndex(RequestContext context) {
		return buildRequest(1503, "/qms/ws/index/3_6.json", context, null);
	}
	
	/**
	 * Sends both categoryId and storyId along with the page pair.
	 */
	public static HttpPost getRecommendStories(RequestContext context, final int categoryId, final int storyId,
			final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("categoryId", String.valueOf(categoryId)));
		params.add(new BasicNameValuePair("storyId", String.valueOf(storyId)));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return buildRequest(803, "/qms/ws/recommend/story.json", context, params);
	}
	
	public static HttpPost getHotRank(RequestContext context, final int page, final int pageSize) {
		return buildRequest(1701, "/qms/ws/rank/hotList.json", context, buildPageParams(page, pageSize));
	}
	
	/**
	 * releaseTime is passed as given, and no page parameters are sent.
	 */
	public static HttpPost getNewRank(RequestContext context, final String releaseTime) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("releaseTime", releaseTime));
		return buildRequest(1702, "/qms/ws/rank/newList.json", context, params);
	}
	
	public static HttpPost getTopicList(RequestContext context, final int page, final int pageSize) {
		return buildRequest(1402, "/qms/ws/topic/list.json", context, buildPageParams(page, pageSize));
	}
	
	/**
	 * Returns a new list holding page then pageSize as decimal strings, for the callers that need
	 * nothing else.
	 */
	private static List<NameValuePair> buildPageParams(final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return params;
	}
	
	public static HttpPost getStory(RequestContext context, final int storyId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("storyId", String.valueOf(storyId)));
		return buildRequest(501, "/qms/ws/story/getStory.json", context, params);
	}
	
	public static HttpPost favouriteStory(RequestContext context, final int storyId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("storyId", String.valueOf(storyId)));
		return buildRequest(502, "/qms/ws/story/favourite.json", context, params);
	}
	
	/**
	 * Each id gets a trailing comma; for example, [3, 7] gives "3,7," and an empty list gives an
	 * empty value. A null list or a null element throws NullPointerException while looping.
	 */
	public static HttpPost batchFavourite(RequestContext context, List<Integer> storyIds) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		StringBuilder builder = new StringBuilder();
		for(int storyId : storyIds) {
			builder.append(storyId).append(",");
		}
		params.add(new BasicNameValuePair("storyIds", builder.toString()));
		return buildRequest(517, "/qms/ws/story/batchFavourite.json", context, params);
	}
	
	/**
	 * Joins the ids the same way as batchFavourite, trailing comma included, but uses command 516
	 * and unfavourite.json.
	 */
	public static HttpPost batchUnfavourite(RequestContext context, List<Integer> storyIds) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		StringBuilder builder = new StringBuilder();
		for(int storyId : storyIds) {
			builder.append(storyId).append(",");
		}
		params.add(new BasicNameValuePair("storyIds", builder.toString()));
		return buildRequest(516, "/qms/ws/story/unfavourite.json", context, params);
	}
	
	public static HttpPost likeStory(RequestContext context, final int storyId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("storyId", String.valueOf(storyId)));
		return buildRequest(519, "/qms/ws/story/like.json", context, params);
	}
	
	/**
	 * Same three pairs as getFavouriteStoriesByUser, but with command 503 and byUser.json.
	 */
	public static HttpPost getStoriesByUser(RequestContext context, final int userId,
			final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return buildRequest(503, "/qms/ws/story/byUser.json", context, params);
	}
	
	/**
	 * get stories which are favourite by user
	 */
	public static HttpPost getFavouriteStoriesByUser(RequestContext context, final int userId, 
			final int page, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return buildRequest(507, "/qms/ws/story/favouriteByUser.json", context, params);
	}
	
	/**
	 * In place of a page number, sends storyId and favouriteTime alongside pageSize, with command
	 * 520 and the _3 path rather than 507.
	 */
	public static HttpPost getFavouriteStoriesByUserV3(RequestContext context, final int userId,
			final int storyId, final String favouriteTime, final int pageSize) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		params.add(new BasicNameValuePair("storyId", String.valueOf(storyId)));
		params.add(new BasicNameValuePair("favouriteTime", favouriteTime));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		return buildRequest(520, "/qms/ws/story/favouriteByUser_3.json", context, params);
	}
	
	/**
	 * Sends the same single storyId pair as getStory and likeStory, and differs only in command
	 * 512 and path.
	 */
	public static HttpPost readStory(RequestContext context, final int storyId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("storyId", String.valueOf(storyId)));
		return buildRequest(512, "/qms/ws/story/read.json", context, params);
	}
}
