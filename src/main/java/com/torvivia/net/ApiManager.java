/*
 * Sends the requests these methods build to the server through one retry loop and keeps the device
 * credentials they need. Each public wrapper builds a request from one of the Api classes with a
 * fresh RequestContext and pairs it with a parser. executeWithRetry first fills a blank imei or
 * token in the static DeviceInfo fields through ensureCredentials, then runs ApiClient.execute
 * until the result is not an ApiError or shouldRetry says stop. uploadImei and guestLogin carry
 * their own copy of that loop. On code 1000, shouldRetry clears the token and fetches credentials
 * again, and the per-thread refreshingCredentials flag keeps that from recursing.
 */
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

public class ApiManager
{
	/**
	 * Shared instance created lazily by getInstance; being public, it can also be read or replaced
	 * directly.
	 */
	public static ApiManager	instance;

	/**
	 * Attempt cap read by shouldRetry: with 3, a request is sent at most three times while the
	 * server keeps answering 1000 or -1000.
	 */
	private int					maxRetries	= 3;

	/**
	 * Set while ensureCredentials runs from shouldRetry on this thread.
	 */
	private static final ThreadLocal<Boolean>	refreshingCredentials	= new ThreadLocal<Boolean>();

	/**
	 * The first call builds the instance, which runs ApiClient.init through the constructor; later
	 * calls return the same object as long as instance stays set.
	 */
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
		// Each new ApiManager calls ApiClient.init again, so getInstance is what keeps this to a
		// single call.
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
				// A blank token makes ensureCredentials request a new one through guestLogin.
				DeviceInfo.token = "";
				// guestLogin retries through shouldRetry as well, so a 1000 from it only clears the
				// token and retries, without starting another credential refresh.
				if (!Boolean.TRUE.equals(refreshingCredentials.get()))
				{
					// The flag is raised only around this nested call, so a 1000 met inside it
					// just retries without fetching again, which limits the nesting to one level
					// per thread.
					refreshingCredentials.set(Boolean.TRUE);
					try
					{
						ensureCredentials();
					}
					finally
					{
						// Reset in finally so an exception from ensureCredentials does not leave
						// this thread unable to refresh on later 1000 errors.
						refreshingCredentials.set(Boolean.FALSE);
					}
				}
				// falls through
			case -1000 :
				// The value logged as cmd is header.retryDelay; it is only logged, and the next
				// attempt starts at once.
				Logger.logWarning("ApiManage", "HTTP_ERROR" + header.getMessage() + " cmd:" + header.retryDelay + " status:" + header.errorCode);
				// tried counts attempts already made: with maxRetries 3, tried 1 and 2 return true
				// and tried 3 returns false, giving three sends in all.
				return tried < maxRetries;
			default :
				Logger.logWarning("ApiManage", "default.HTTP_ERROR");
				return false;
		}
	}

	/**
	 * Fills in a blank imei and token in DeviceInfo. The imei comes first from the server profile,
	 * where it is also saved to UserPrefs, and otherwise from the TelephonyManager device id. The
	 * token comes from guestLogin. Values that are already set are left alone.
	 */
	private void ensureCredentials()
	{
		// Runs before every executeWithRetry request but only acts on a blank value, so once both
		// are set it costs just the two checks.
		if (StringUtil.isBlank(DeviceInfo.imei))
		{
			// Only a UserInfo result carries an imei, so an ApiError, including -1001 for no
			// network, leaves the field blank for the fallback below.
			Item profile = ApiManager.getInstance().uploadImei();
			if (profile instanceof UserInfo)
			{
				DeviceInfo.imei = ((UserInfo) profile).imei;
				// Only the server-supplied imei is passed to UserPrefs; the device-id fallback
				// below is not.
				UserPrefs.setImei(DeviceInfo.imei);
			}
		}

		if (StringUtil.isBlank(DeviceInfo.imei))
		{
			// Reached when the server gave no usable imei; the TelephonyManager device id is taken
			// as it comes, even if blank.
			TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			DeviceInfo.imei = tm.getDeviceId();
		}

		if (StringUtil.isBlank(DeviceInfo.token))
		{
			// If guestLogin fails the token stays blank and the request still goes out; the next
			// executeWithRetry call tries guestLogin again.
			Item settings = ApiManager.getInstance().guestLogin();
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
		// Holds the latest result, a parsed Item on success and otherwise the last ApiError, which
		// is what the caller receives.
		Item header = null;

		if (-1001 != NetworkUtil.getNetworkType())
		{
			// Credentials are checked once before the loop; after a 1000, shouldRetry refreshes
			// them between attempts instead.
			ensureCredentials();
			boolean rechecking = true;
			int tried = 0;

			while (rechecking)
			{
				tried++;
				// The same req object is sent on every attempt, whereas uploadImei and guestLogin
				// build a new request each time round.
				header = ApiClient.execute(req, handler);

				if (header instanceof ApiError)
				{
					ApiError apiError = (ApiError) header;
					// A 302 ends the loop before shouldRetry, so it is neither counted toward the
					// retry cap nor able to trigger a credential refresh.
					if (apiError.errorCode == 302)
					{
						Logger.logWarning("ApiManage", "header.status == 302");
						return header;
					}
					rechecking = shouldRetry(apiError, tried);
				}
				else
				{
					// Any result that is not an ApiError counts as success and ends the loop.
					rechecking = false;
				}
			}
		}
		else
		{
			// Without a connection nothing is sent and ensureCredentials is skipped; the caller
			// gets an ApiError whose errorCode is -1001.
			ApiError error = new ApiError();
			header = error;
			error.errorCode = -1001;

			Logger.logWarning("ApiManage", "header.status = NetUtil.NET_NOT_CONNECTION;");

		}
		return header;
	}

	/**
	 * Same loop as executeWithRetry but without the credential check or logging; a 1000 reply
	 * still reaches shouldRetry, whose flag keeps the nested refresh to one level.
	 */
	public Item uploadImei()
	{
		Item header = null;
		if (-1001 != NetworkUtil.getNetworkType())
		{
			boolean rechecking = true;
			int tried = 0;
			while (rechecking)
			{
				tried++;
				// A new RequestContext and request are built on each attempt, and the reply is
				// parsed with DeviceInfoParser.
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
			// No network yields an ApiError with errorCode -1001, which ensureCredentials treats
			// as no imei from the server.
			ApiError error = new ApiError();
			header = error;
			error.errorCode = -1001;
		}

		return header;
	}

	/**
	 * Each wrapper from here on returns what executeWithRetry gives: the parser's Item, or an
	 * ApiError carrying 302, -1001 or the last server code.
	 */
	public Item updateDownload(int dlId)
	{

		return executeWithRetry(MiscApi.updateDownload(new RequestContext(), dlId), new ResponseHeaderParser());
	}

	public Item checkVersion()
	{
		return executeWithRetry(MiscApi.checkVersion(new RequestContext()), new VersionParser());
	}

	public Item createFeedback(String content)
	{
		return executeWithRetry(MiscApi.createFeedback(new RequestContext(), content), new ResponseHeaderParser());
	}

	public Item getAds(int spaceId, int page, int pageSize)
	{
		return executeWithRetry(MiscApi.getAds(new RequestContext(), spaceId, page, pageSize), new AdParser());
	}

	/**
	 * Varargs allow any number of ids, including none, and the array is handed to UserApi.getUsers
	 * as it is.
	 */
	public Item getUsers(int... userIds)
	{
		return executeWithRetry(UserApi.getUsers(new RequestContext(), userIds), new UserListParser());
	}

	public Item registerByOpen(String accessToken, String uid, String openPlat, String nickname, int sex)
	{
		return executeWithRetry(UserApi.registerByOpen(new RequestContext(), accessToken, uid, openPlat, nickname, sex), new LoginParser());
	}

	/**
	 * Like uploadImei, this leaves out ensureCredentials because ensureCredentials calls it to
	 * obtain the token.
	 */
	public Item guestLogin()
	{
		Item header = null;
		if (-1001 != NetworkUtil.getNetworkType())
		{
			boolean rechecking = true;
			int tried = 0;
			while (rechecking)
			{
				tried++;
				// Parsed with UserTokenParser; ensureCredentials takes the token only when this
				// yields a UserInfo.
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
			// No network gives -1001 here too, which leaves DeviceInfo.token blank in
			// ensureCredentials.
			ApiError error = new ApiError();
			header = error;
			error.errorCode = -1001;
		}

		return header;
	}

	public Item getMusic(int musicId)
	{
		return executeWithRetry(MusicApi.getMusic(new RequestContext(), musicId), new MusicParser());
	}

	public Item getStory(int storyId)
	{
		return executeWithRetry(StoryApi.getStory(new RequestContext(), storyId), new StoryParser());
	}

	public Item favouriteStory(int storyId)
	{
		return executeWithRetry(StoryApi.favouriteStory(new RequestContext(), storyId), new ResponseHeaderParser());
	}

	/**
	 * batchFavourite and batchUnfavourite send the whole list in one request and read the reply
	 * with ResponseHeaderParser, like the other write calls.
	 */
	public Item batchFavourite(List<Integer> storyIds)
	{
		return executeWithRetry(StoryApi.batchFavourite(new RequestContext(), storyIds), new ResponseHeaderParser());
	}

	public Item batchUnfavourite(List<Integer> storyIds)
	{
		return executeWithRetry(StoryApi.batchUnfavourite(new RequestContext(), storyIds), new ResponseHeaderParser());
	}

	public Item getStoriesByUser(int userId, int page, int pageSize)
	{
		return executeWithRetry(StoryApi.getStoriesByUser(new RequestContext(), userId, page, pageSize), new TaStoryParser());
	}

	/**
	 * Unlike getFavouriteStoriesByUser, this takes a storyId and favouriteTime in place of a page
	 * number; both read the reply with FavoriteParser.
	 */
	public Item getFavouriteStoriesByUserV3(int userId, int storyId, String favouriteTime, int pageSize)
	{
		return executeWithRetry(StoryApi.getFavouriteStoriesByUserV3(new RequestContext(), userId, storyId, favouriteTime, pageSize), new FavoriteParser());
	}

	public Item getFavouriteStoriesByUser(int userId, int pageSize, int page)
	{
		// Arguments go on as userId, page, pageSize, which differs from this method's parameter
		// order.
		return executeWithRetry(StoryApi.getFavouriteStoriesByUser(new RequestContext(), userId, page, pageSize), new FavoriteParser());
	}

	public Item readStory(int storyId)
	{
		return executeWithRetry(StoryApi.readStory(new RequestContext(), storyId), new ResponseHeaderParser());
	}

	public Item getOauthUrls()
	{
		return executeWithRetry(OauthApi.getOauthUrls(new RequestContext()), new ShareAuthParser());
	}

	public Item createCommentNoRef(int storyId, String content, String nickName, String faceUri)
	{
		return executeWithRetry(CommentApi.createCommentNoRef(new RequestContext(), storyId, content, nickName, faceUri), new CommentParser2());
	}

	public Item createComment(int storyId, String content, String nickName, String faceUri, int refCommentId)
	{
		return executeWithRetry(CommentApi.createComment(new RequestContext(), storyId, content, nickName, faceUri, refCommentId), new CommentParser2());
	}

	public Item getNotifyList(int page, int pageSize)
	{
		return executeWithRetry(BbsApi.getNotifyList(new RequestContext(), page, pageSize), new PagedResultParser());
	}

	public Item getCommentsByStory(int storyId, int page, int pageSize)
	{
		return executeWithRetry(CommentApi.getCommentsByStory(new RequestContext(), storyId, page, pageSize), new ContentListParser());
	}

	public Item getHotRank(int page, int pageSize)
	{
		return executeWithRetry(StoryApi.getHotRank(new RequestContext(), page, pageSize), new StoryListParser2());
	}

	/**
	 * Takes a releaseTime string instead of page and pageSize, yet shares StoryListParser2 with
	 * getHotRank.
	 */
	public Item getNewRank(String releaseTime)
	{
		return executeWithRetry(StoryApi.getNewRank(new RequestContext(), releaseTime), new StoryListParser2());
	}

	public Item getStoryListByTag(int tagId, String sortType, int page, int pageSize)
	{
		return executeWithRetry(StoryApi.getStoryListByTag(new RequestContext(), tagId, sortType, page, pageSize), new StoryListParser());
	}

	public Item getTagList()
	{
		return executeWithRetry(StoryApi.getTagList(new RequestContext()), new SubjectTagParser());
	}

	public Item getIndex()
	{
		return executeWithRetry(StoryApi.getIndex(new RequestContext()), new HomeParser());
	}

	public Item getStoryListBySubject(int subjectId, int page, int pageSize)
	{
		return executeWithRetry(StoryApi.getStoryListBySubject(new RequestContext(), subjectId, page, pageSize), new StoryListParser2());
	}

	public Item getRecommendStories(int categoryId, int storyId, int page, int pageSize)
	{
		// The reply is read with StoryListLegacyParser, unlike the other story-list calls here.
		return executeWithRetry(StoryApi.getRecommendStories(new RequestContext(), categoryId, storyId, page, pageSize), new StoryListLegacyParser());
	}

	public Item getStoryListByTopic(int topicId)
	{
		return executeWithRetry(StoryApi.getStoryListByTopic(new RequestContext(), topicId), new TopicParser());
	}

	public Item getLogo()
	{
		return executeWithRetry(MiscApi.getLogo(new RequestContext()), new LoginImageConfigParser());
	}

	public Item login(String userId, String username, String password)
	{
		return executeWithRetry(UserApi.login(new RequestContext(), userId, username, password), new LoginParser());
	}

	public Item modifyUser(String nickname, int sex, String province, String city, String faceUri)
	{
		return executeWithRetry(UserApi.modifyUser(new RequestContext(), nickname, sex, province, city, faceUri), new UserParser());
	}

	public Item getTopicList(int page, int pageSize)
	{
		return executeWithRetry(StoryApi.getTopicList(new RequestContext(), page, pageSize), new TopicSetParser());
	}

	public Item createPost(String title, String content, String imageUri, int forumId)
	{
		return executeWithRetry(BbsApi.createPost(new RequestContext(), title, content, imageUri, forumId), new PostResponseParser());
	}

	public Item likeStory(int storyId)
	{
		return executeWithRetry(StoryApi.likeStory(new RequestContext(), storyId), new ResponseHeaderParser());
	}

	public Item getStoryLikes(int storyId)
	{
		// Sends the same story-by-id request as getStory but parses the reply with
		// StoryLikeParser.
		return executeWithRetry(StoryApi.getStory(new RequestContext(), storyId), new StoryLikeParser());
	}

	public Item getPostList(int page, int pageSize)
	{
		return executeWithRetry(BbsApi.getPostList(new RequestContext(), page, pageSize), new HotPostsParser());
	}

	public Item getMyPosts(int type, int page, int pageSize)
	{
		return executeWithRetry(BbsApi.getMyPosts(new RequestContext(), type, page, pageSize), new PostsParser());
	}

	public Item getPost(int postId)
	{
		return executeWithRetry(BbsApi.getPost(new RequestContext(), postId), new PostDetailParser());
	}

	public Item createPostReply(int postId, String content)
	{
		return executeWithRetry(BbsApi.createPostReply(new RequestContext(), postId, content), new ReplyResponseParser());
	}

	public Item createReplyToReply(int postId, String content, int refReplyId)
	{
		return executeWithRetry(BbsApi.createReplyToReply(new RequestContext(), postId, content, refReplyId), new ReplyResponseParser());
	}

	public Item upPostReply(int replyId)
	{
		return executeWithRetry(BbsApi.upPostReply(new RequestContext(), replyId), new ResponseHeaderParser());
	}

	public Item getPostReplyListWithOffset(int postId, int page, int pageSize, int offsetReplyId)
	{
		// Adds offsetReplyId to the plain getPostReplyList request, and both read replies with
		// ReplyParser.
		return executeWithRetry(BbsApi.getPostReplyListWithOffset(new RequestContext(), postId, page, pageSize, offsetReplyId), new ReplyParser());
	}

	public Item forwardStory(int storyId)
	{
		return executeWithRetry(MiscApi.forwardStory(new RequestContext(), storyId), new ResponseHeaderParser());
	}

	public Item getPostReplyList(int postId, int page, int pageSize)
	{
		return executeWithRetry(BbsApi.getPostReplyList(new RequestContext(), postId, page, pageSize), new ReplyParser());
	}

	public Item getForumPostList(int page, int pageSize, int forumId)
	{
		return executeWithRetry(BbsApi.getForumPostList(new RequestContext(), page, pageSize, forumId), new PostListParser());
	}

	public Item clearNotify()
	{
		return executeWithRetry(BbsApi.clearNotify(new RequestContext()), new ResponseHeaderParser());
	}

	public Item countNotify()
	{
		// The count reply is read with IdHolderParser rather than a list parser.
		return executeWithRetry(BbsApi.countNotify(new RequestContext()), new IdHolderParser());
	}

	public Item getBbsIndex()
	{
		return executeWithRetry(BbsApi.getBbsIndex(new RequestContext()), new IndexParser());
	}

}
