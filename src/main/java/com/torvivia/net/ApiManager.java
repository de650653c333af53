package com.torvivia.net;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.torvivia.net.api.BbsApi;
import com.torvivia.net.api.CommentApi;
import com.torvivia.net.api.MiscApi;
import com.torvivia.net.api.MusicApi;
import com.torvivia.net.api.OauthApi;
import com.torvivia.net.api.RequestContext;
import com.torvivia.net.api.StoryApi;
import com.torvivia.net.api.UserApi;
import com.torvivia.net.api2.ApiClient;
import com.torvivia.net.collection.Item;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.net.http.UserPrefs;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.json.parser.AdParser;
import com.torvivia.net.json.parser.CommentParser2;
import com.torvivia.net.json.parser.ContentListParser;
import com.torvivia.net.json.parser.DeviceInfoParser;
import com.torvivia.net.json.parser.FavoriteParser;
import com.torvivia.net.json.parser.LoginImageConfigParser;
import com.torvivia.net.json.parser.LoginParser;
import com.torvivia.net.json.parser.MusicParser;
import com.torvivia.net.json.parser.IdHolderParser;
import com.torvivia.net.json.parser.PagedResultParser;
import com.torvivia.net.json.parser.ShareAuthParser;
import com.torvivia.net.json.parser.PostsParser;
import com.torvivia.net.json.parser.ResponseHeaderParser;
import com.torvivia.net.json.parser.ObjectParser;
import com.torvivia.net.json.parser.HomeParser;
import com.torvivia.net.json.parser.StoryLikeParser;
import com.torvivia.net.json.parser.StoryListLegacyParser;
import com.torvivia.net.json.parser.StoryListParser;
import com.torvivia.net.json.parser.StoryListParser2;
import com.torvivia.net.json.parser.StoryParser;
import com.torvivia.net.json.parser.SubjectTagParser;
import com.torvivia.net.json.parser.TaStoryParser;
import com.torvivia.net.json.parser.TopicParser;
import com.torvivia.net.json.parser.TopicSetParser;
import com.torvivia.net.json.parser.UserListParser;
import com.torvivia.net.json.parser.UserParser;
import com.torvivia.net.json.parser.UserTokenParser;
import com.torvivia.net.json.parser.VersionParser;
import com.torvivia.net.json.parse.reply.HotPostsParser;
import com.torvivia.net.json.parse.reply.IndexParser;
import com.torvivia.net.json.parse.reply.PostDetailParser;
import com.torvivia.net.json.parse.reply.PostListParser;
import com.torvivia.net.json.parse.reply.PostResponseParser;
import com.torvivia.net.json.parse.reply.ReplyParser;
import com.torvivia.net.json.parse.reply.ReplyResponseParser;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.StringUtil;

import java.util.List;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * Wraps every API call in a network check, credential setup and retries. Each call returns either
 * the parsed Item or an ApiError.
 */
public class ApiManager
{
	/**
	 * Created on the first getInstance call. The constructor is public as well, so other instances
	 * can exist, and each one runs ApiClient.init.
	 */
	public static ApiManager	instance;

	/**
	 * Limit on attempts per call. shouldRetry allows another try only while tried is below it, so
	 * at most 3 requests are sent.
	 */
	private int					maxRetries	= 3;

	/**
	 * Set while ensureCredentials runs from shouldRetry on this thread.
	 */
	private static final ThreadLocal<Boolean>	refreshingCredentials	= new ThreadLocal<Boolean>();

	public static ApiManager getInstance()
	{
		if (instance == null)
		{
			instance = new ApiManager();
		}

		return instance;
	}

	public ApiManager()
	{
		ApiClient.init();
	}

	/**
	 * Code 1000 clears the token and fetches credentials again, unless this thread is already
	 * fetching them, then falls through to the -1000 retry limit. Every other code stops retrying.
	 */
	private boolean shouldRetry(ApiError header, int tried)
	{
		switch (header.errorCode)
		{
			case 1000 :
				Logger.logWarning("ApiManage", "ResponseHeader.EXPIRED_TOKEN");
				// A blank token makes ensureCredentials request a new one through getSettings.
				DeviceInfo.token = "";
				// getSettings retries through shouldRetry as well, so a 1000 from it only clears the
				// token and retries, without starting another credential refresh.
				if (!Boolean.TRUE.equals(refreshingCredentials.get()))
				{
					refreshingCredentials.set(Boolean.TRUE);
					try
					{
						ensureCredentials();
					}
					finally
					{
						refreshingCredentials.set(Boolean.FALSE);
					}
				}
				// falls through
			case -1000 :
				Logger.logWarning("ApiManage", "HTTP_ERROR" + header.getMessage() + " cmd:" + header.retryDelay + " status:" + header.errorCode);
				return tried < maxRetries;
			default :
				Logger.logWarning("ApiManage", "default.HTTP_ERROR");
				return false;
		}
	}

	/**
	 * Fills in a blank imei and token in DeviceInfo. The imei comes first from the server profile,
	 * where it is also saved to UserPrefs, and otherwise from the TelephonyManager device id. The
	 * token comes from getSettings. Values that are already set are left alone.
	 */
	private void ensureCredentials()
	{
		if (StringUtil.isBlank(DeviceInfo.imei))
		{
			Item profile = ApiManager.getInstance().getProfile();
			if (profile instanceof UserInfo)
			{
				DeviceInfo.imei = ((UserInfo) profile).imei;
				UserPrefs.setImei(DeviceInfo.imei);
			}
		}

		// Fallback used when the profile call failed or returned no imei.
		if (StringUtil.isBlank(DeviceInfo.imei))
		{
			TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			DeviceInfo.imei = tm.getDeviceId();
		}

		if (StringUtil.isBlank(DeviceInfo.token))
		{
			Item settings = ApiManager.getInstance().getSettings();
			if (settings instanceof UserInfo)
			{
				DeviceInfo.token = ((UserInfo) settings).token;
			}
		}
	}

	/**
	 * Sends the request, retrying as long as shouldRetry allows. A 302 status is returned at once;
	 * -1001 means there is no network connection.
	 */
	private Item executeWithRetry(HttpRequestBase req, ObjectParser<? extends Item> handler)
	{
		Item header = null;

		// NetworkUtil reports -1001 when there is no connection. No request is sent, and an
		// ApiError with that code is returned.
		if (-1001 != NetworkUtil.getNetworkType())
		{
			// Runs on every call, but a fetch happens only when imei or token is blank.
			ensureCredentials();
			boolean rechecking = true;
			int tried = 0;

			while (rechecking)
			{
				// tried counts this attempt too. After the third failure tried is 3, and
				// shouldRetry returns false.
				tried++;
				// Every retry sends the same request object again.
				header = ApiClient.execute(req, handler);

				if (header instanceof ApiError)
				{
					ApiError apiError = (ApiError) header;
					// A 302 stops the loop at once with no retry and goes to the caller as an
					// ApiError.
					if (apiError.errorCode == 302)
					{
						Logger.logWarning("ApiManage", "header.status == 302");
						return header;
					}
					rechecking = shouldRetry(apiError, tried);
				}
				else
				{
					// Any result that is not an ApiError ends the loop.
					rechecking = false;
				}
			}
		}
		else
		{
			ApiError error = new ApiError();
			header = error;
			error.errorCode = -1001;

			Logger.logWarning("ApiManage", "header.status = NetUtil.NET_NOT_CONNECTION;");

		}
		return header;
	}

	/**
	 * Repeats the executeWithRetry loop but skips ensureCredentials, so ensureCredentials can call
	 * this without re-entering itself.
	 */
	public Item getProfile()
	{
		Item header = null;
		if (-1001 != NetworkUtil.getNetworkType())
		{
			boolean rechecking = true;
			int tried = 0;
			while (rechecking)
			{
				tried++;
				// A new request is built for each attempt here, unlike executeWithRetry.
				header = ApiClient.execute(MiscApi.uploadImei(new RequestContext()), new DeviceInfoParser());
				if (header instanceof ApiError)
				{
					ApiError apiError = (ApiError) header;
					if (apiError.errorCode == 302)
					{
						return header;
					}
					rechecking = shouldRetry(apiError, tried);
				}
				else
				{
					rechecking = false;
				}
			}
		}
		else
		{
			ApiError error = new ApiError();
			header = error;
			error.errorCode = -1001;
		}

		return header;
	}

	public Item getItemById(int page)
	{

		return executeWithRetry(MiscApi.updateDownload(new RequestContext(), page), new ResponseHeaderParser());
	}

	public Item getStoryList()
	{
		return executeWithRetry(MiscApi.checkVersion(new RequestContext()), new VersionParser());
	}

	public Item getItemByKey(String key)
	{
		return executeWithRetry(MiscApi.createFeedback(new RequestContext(), key), new ResponseHeaderParser());
	}

	public Item queryRange(int index, int page, int size)
	{
		return executeWithRetry(MiscApi.getAds(new RequestContext(), index, page, size), new AdParser());
	}

	public Item queryByIds(int... id)
	{
		return executeWithRetry(UserApi.getUsers(new RequestContext(), id), new UserListParser());
	}

	public Item uploadFile(String alipayId, String nickname, String checksum, String androidMarket, int portraitId)
	{
		return executeWithRetry(UserApi.registerByOpen(new RequestContext(), alipayId, nickname, checksum, androidMarket, portraitId), new LoginParser());
	}

	/**
	 * Like getProfile, this leaves out ensureCredentials because ensureCredentials calls it to
	 * obtain the token.
	 */
	public Item getSettings()
	{
		Item header = null;
		if (-1001 != NetworkUtil.getNetworkType())
		{
			boolean rechecking = true;
			int tried = 0;
			while (rechecking)
			{
				tried++;
				header = ApiClient.execute(UserApi.guestLogin(new RequestContext()), new UserTokenParser());
				if (header instanceof ApiError)
				{
					ApiError apiError = (ApiError) header;
					if (apiError.errorCode == 302)
					{
						return header;
					}
					rechecking = shouldRetry(apiError, tried);
				}
				else
				{
					rechecking = false;
				}
			}
		}
		else
		{
			ApiError error = new ApiError();
			header = error;
			error.errorCode = -1001;
		}

		return header;
	}

	public Item getChapter(int number)
	{
		return executeWithRetry(MusicApi.getMusic(new RequestContext(), number), new MusicParser());
	}

	/**
	 * Sends the story-by-id request and parses the reply with StoryParser.
	 */
	public Item getBookmarks(int number)
	{
		return executeWithRetry(StoryApi.getStory(new RequestContext(), number), new StoryParser());
	}

	public Item getCategory(int categoryId)
	{
		return executeWithRetry(StoryApi.favouriteStory(new RequestContext(), categoryId), new ResponseHeaderParser());
	}

	public Item getByList(List<Integer> storyIds)
	{
		return executeWithRetry(StoryApi.batchFavourite(new RequestContext(), storyIds), new ResponseHeaderParser());
	}

	public Item getSummaries(List<Integer> storyIds)
	{
		return executeWithRetry(StoryApi.batchUnfavourite(new RequestContext(), storyIds), new ResponseHeaderParser());
	}

	public Item getRanking(int interval, int page, int size)
	{
		return executeWithRetry(StoryApi.getStoriesByUser(new RequestContext(), interval, page, size), new TaStoryParser());
	}

	public Item searchStories(int storyId, int page, String name, int size)
	{
		return executeWithRetry(StoryApi.getFavouriteStoriesByUserV3(new RequestContext(), storyId, page, name, size), new FavoriteParser());
	}

	public Item getRecommendations(int page, int size, int storyId)
	{
		// Arguments go on as page, storyId, size, which differs from this method's parameter
		// order.
		return executeWithRetry(StoryApi.getFavouriteStoriesByUser(new RequestContext(), page, storyId, size), new FavoriteParser());
	}

	public Item getAuthor(int chapterNumber)
	{
		return executeWithRetry(StoryApi.readStory(new RequestContext(), chapterNumber), new ResponseHeaderParser());
	}

	public Item getNotices()
	{
		return executeWithRetry(OauthApi.getOauthUrls(new RequestContext()), new ShareAuthParser());
	}

	public Item postComment(int storyId, String alipayId, String checkSum, String androidMarket)
	{
		return executeWithRetry(CommentApi.createCommentNoRef(new RequestContext(), storyId, alipayId, checkSum, androidMarket), new CommentParser2());
	}

	public Item postRating(int storyId, String checkSum, String androidMarket, String uut, int numberOfRating)
	{
		return executeWithRetry(CommentApi.createComment(new RequestContext(), storyId, checkSum, androidMarket, uut, numberOfRating), new CommentParser2());
	}

	public Item getCollections(int page, int size)
	{
		return executeWithRetry(BbsApi.getNotifyList(new RequestContext(), page, size), new PagedResultParser());
	}

	public Item getFollowers(int id, int page, int size)
	{
		return executeWithRetry(CommentApi.getCommentsByStory(new RequestContext(), id, page, size), new ContentListParser());
	}

	public Item getPair(int id, int size)
	{
		return executeWithRetry(StoryApi.getHotRank(new RequestContext(), id, size), new StoryListParser2());
	}

	public Item getByName(String sign)
	{
		return executeWithRetry(StoryApi.getNewRank(new RequestContext(), sign), new StoryListParser2());
	}

	public Item getFeed(int page, String alipayId, int uut, int size)
	{
		return executeWithRetry(StoryApi.getStoryListByTag(new RequestContext(), page, alipayId, uut, size), new StoryListParser());
	}

	public Item getBanners()
	{
		return executeWithRetry(StoryApi.getTagList(new RequestContext()), new SubjectTagParser());
	}

	public Item getAnnouncements()
	{
		return executeWithRetry(StoryApi.getIndex(new RequestContext()), new HomeParser());
	}

	public Item getTopic(int page, int size, int storyId)
	{
		return executeWithRetry(StoryApi.getStoryListBySubject(new RequestContext(), page, size, storyId), new StoryListParser2());
	}

	public Item getTagged(int page, int size, int categoryId, int storyId)
	{
		return executeWithRetry(StoryApi.getRecommendStories(new RequestContext(), page, size, categoryId, storyId), new StoryListLegacyParser());
	}

	public Item getPosts(int page)
	{
		return executeWithRetry(StoryApi.getStoryListByTopic(new RequestContext(), page), new TopicParser());
	}

	public Item getDrafts()
	{
		return executeWithRetry(MiscApi.getLogo(new RequestContext()), new LoginImageConfigParser());
	}

	public Item uploadMeta(String alipayId, String portraitUrl, String checkSum)
	{
		return executeWithRetry(UserApi.login(new RequestContext(), alipayId, portraitUrl, checkSum), new LoginParser());
	}

	public Item submitReport(String path, int levelId, String alipayId, String portraitUrl, String checkSum)
	{
		return executeWithRetry(UserApi.modifyUser(new RequestContext(), path, levelId, alipayId, portraitUrl, checkSum), new UserParser());
	}

	public Item getRelated(int page, int count)
	{
		return executeWithRetry(StoryApi.getTopicList(new RequestContext(), page, count), new TopicSetParser());
	}

	public Item saveDraft(String url, String alipayId, String checkSum, int countId)
	{
		return executeWithRetry(BbsApi.createPost(new RequestContext(), url, alipayId, checkSum, countId), new PostResponseParser());
	}

	public Item getPreview(int id)
	{
		return executeWithRetry(StoryApi.likeStory(new RequestContext(), id), new ResponseHeaderParser());
	}

	public Item getThumbnail(int id)
	{
		// Sends the same story-by-id request as getBookmarks but parses the reply with
		// StoryLikeParser.
		return executeWithRetry(StoryApi.getStory(new RequestContext(), id), new StoryLikeParser());
	}

	public Item getLikes(int sortOrder, int sortByType)
	{
		return executeWithRetry(BbsApi.getPostList(new RequestContext(), sortOrder, sortByType), new HotPostsParser());
	}

	public Item getFavourites(int number, int countId, int page)
	{
		return executeWithRetry(BbsApi.getMyPosts(new RequestContext(), number, countId, page), new PostsParser());
	}

	public Item getHistory(int size)
	{
		return executeWithRetry(BbsApi.getPost(new RequestContext(), size), new PostDetailParser());
	}

	public Item getByIdAndKey(int itemId, String alipayId)
	{
		return executeWithRetry(BbsApi.createPostReply(new RequestContext(), itemId, alipayId), new ReplyResponseParser());
	}

	public Item getByIdKeyCount(int size, String alipayId, int checkSum)
	{
		return executeWithRetry(BbsApi.createReplyToReply(new RequestContext(), size, alipayId, checkSum), new ReplyResponseParser());
	}

	public Item getCount(int size)
	{
		return executeWithRetry(BbsApi.upPostReply(new RequestContext(), size), new ResponseHeaderParser());
	}

	public Item getFiltered(int size, int number, int page, int color)
	{
		return executeWithRetry(BbsApi.getPostReplyListWithOffset(new RequestContext(), size, number, page, color), new ReplyParser());
	}

	public Item getSubscriptions(int number)
	{
		return executeWithRetry(MiscApi.forwardStory(new RequestContext(), number), new ResponseHeaderParser());
	}

	public Item getSorted(int size, int color, int page)
	{
		return executeWithRetry(BbsApi.getPostReplyList(new RequestContext(), size, color, page), new ReplyParser());
	}

	public Item getHot(int number, int countId, int userId)
	{
		return executeWithRetry(BbsApi.getForumPostList(new RequestContext(), number, countId, userId), new PostListParser());
	}

	public Item getAll()
	{
		return executeWithRetry(BbsApi.clearNotify(new RequestContext()), new ResponseHeaderParser());
	}

	public Item getLatest()
	{
		return executeWithRetry(BbsApi.countNotify(new RequestContext()), new IdHolderParser());
	}

	public Item getTrending()
	{
		return executeWithRetry(BbsApi.getBbsIndex(new RequestContext()), new IndexParser());
	}

}
