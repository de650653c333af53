/*
 * Static entry point that starts network, cache, login and sharing work for the rest of the app.
 * Most methods build a task bound to the one shared callback and submit it to ThreadPoolUtil with
 * their arguments, so they return at once and the result later reaches that callback as a Message.
 * The share and login helpers run directly on the caller's thread instead, and getCachedResponse
 * hands back its Item synchronously. The callback is fixed once when the class loads, so every
 * caller's results go to the same receiver.
 */
package com.torvivia.net;

import android.app.Activity;
import android.app.ProgressDialog;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.task.CacheSpaceTask;
import com.torvivia.net.task.ClearFavoriteCacheTask;
import com.torvivia.net.task.CommentByStoryTask;
import com.torvivia.net.task.CommentPostTask;
import com.torvivia.net.task.DefaultFetchTask;
import com.torvivia.net.task.DownloadApkTask;
import com.torvivia.net.task.FavoriteAddTask;
import com.torvivia.net.task.FavoriteDownloadTask;
import com.torvivia.net.task.FetchInfoTask;
import com.torvivia.net.task.ForwardStoryTask;
import com.torvivia.net.task.HomeRefreshTask;
import com.torvivia.net.task.ImageDownloadTask;
import com.torvivia.net.task.LoginChecker;
import com.torvivia.net.task.LoginTask;
import com.torvivia.net.task.QZoneLoginTask;
import com.torvivia.net.task.QqShareLauncher;
import com.torvivia.net.task.RegisterUserTask;
import com.torvivia.net.task.SecondaryFetchTask;
import com.torvivia.net.task.ShareLauncher;
import com.torvivia.net.task.ShareLauncher2;
import com.torvivia.net.task.ShareWithTextLauncher;
import com.torvivia.net.task.StoryByIdTask;
import com.torvivia.net.task.StoryCacheLoader;
import com.torvivia.net.task.StoryListLoadTask;
import com.torvivia.net.task.StoryStatusTask;
import com.torvivia.net.task.StorySyncTask;
import com.torvivia.net.task.TencentWeiboShareLauncher;
import com.torvivia.net.task.UnfavouriteStoryTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskLauncher {
	/**
	 * Shared receiver for every task started here except forwardStory, whose task is built without
	 * it.
	 */
	private static MessageCallback handler ;
	
	static {
		// Runs once, on first use of TaskLauncher, so PlaybackCore.getInstance() must already be
		// usable at that point.
		handler = PlaybackCore.getInstance();
	}
	
	public static void fetchContent(int storyId) {
		// The story id becomes the task's only parameter.
		ThreadPoolUtil.execute(new StoryByIdTask(handler), storyId);
	}
	
	public static void fetchHome() {
		ThreadPoolUtil.execute(new HomeRefreshTask(handler));
	}
	
	public static void fetchInfo() {
		ThreadPoolUtil.execute(new FetchInfoTask(handler));
	}
	
	public static void addFavorite(ViewMusicDataInfo viewMusicDataInfo) {
		ThreadPoolUtil.execute(new FavoriteAddTask(handler), viewMusicDataInfo);
	}
	
	public static void fetchPageWithProgress(int rankType, int page, int pageSize, ProgressDialog dialog) {
		// The dialog goes to the task itself, so the task, not this method, decides when it is
		// shown or closed.
		ThreadPoolUtil.execute(new StorySyncTask(handler,dialog), rankType, page, pageSize);
	}

	public static void unfavouriteStory(int storyId) {
		// A single id is wrapped in a one-element list because the task takes a list of ids as its
		// parameter.
		List<Integer> list = new ArrayList<Integer>();
		list.add(storyId);
		ThreadPoolUtil.execute(new UnfavouriteStoryTask(handler), list);
	}
	
	public static void fetchCategories() {
		ThreadPoolUtil.execute(new SecondaryFetchTask(handler));
	}

	public static void fetchSettings() {
		ThreadPoolUtil.execute(new DefaultFetchTask(handler));
	}

	public static void downloadApk(String type, int num) {
		ThreadPoolUtil.execute(new DownloadApkTask(handler), type, num);
	}
	
	public static void fetchRelatedStories() {
		// Always passes the fixed value 58 as the task's only parameter; callers cannot choose it.
		ThreadPoolUtil.execute(new StoryListLoadTask(handler), 58);
	}

	public static void fetchComments(int storyId, int pageNo, int pageSize) {
		ThreadPoolUtil.execute(new CommentByStoryTask(handler), storyId, pageNo, pageSize);
	}
	
	public static Item getCachedResponse(int storyId) {
		// Runs on the caller's thread and returns the Item directly; no message is sent to the
		// shared callback.
		return StoryCacheLoader.loadStory(storyId);
	}
	
	public static void postComment(int storyId, String nickName, String comment, String userId, int score) {
		// The userId argument is not passed on; the task receives null in that position.
		ThreadPoolUtil.execute(new CommentPostTask(handler), storyId, nickName, comment, null, score);
	}
	
	public static void likeStory(int storyId) {
		ThreadPoolUtil.execute(new StoryStatusTask(handler), storyId);
	}
	
	public static void shareStory(Activity activity, int storyId, String comments, String content, String imagePath) {
		// Called directly rather than through the thread pool.
		ShareWithTextLauncher.shareWithText(handler, activity, storyId, comments, content, imagePath);
	}
	
	public static void checkLogin(Activity activity) {
		// The third argument is always null here.
		LoginChecker.checkLogin(handler, activity, null);
	}
	
	public static void loginQZone(Activity activity) {
		QZoneLoginTask.login(handler, activity);
	}
	
	public static void registerUser(String account, String password, String uid, String userName, int sex) {
		ThreadPoolUtil.execute(new RegisterUserTask(handler), account, password, uid, userName, sex);
	}
	
	public static void login(String user, String password, String description) {
		ThreadPoolUtil.execute(new LoginTask(handler), user, password, description);
	}
	
	public static void saveFavorite(FavoriteInfo info) {
		ThreadPoolUtil.execute(new FavoriteDownloadTask(handler), info);
	}
	
	public static void shareToQQ(Activity activity, int num, String category, String user, String password, String image, String music) {
		QqShareLauncher.shareToQq(handler, activity, num, category, user, password, image, music);
	}
	
	public static void shareWeixin(Activity activity, int num, String category, String user, String password, String image, String music, String story, String extra) {
		ShareLauncher2.share(handler, activity, num, category, user, password, image, music, story, extra);
	}

	public static void shareToTencentWeibo(Activity activity, int num, String category, String user, String password, String image, String music) {
		TencentWeiboShareLauncher.shareToTencentWeibo(handler, activity, num, category, user, password, image, music);
	}

	public static void shareToSina(Activity activity) {
		ShareLauncher.shareToSina(handler, activity);
	}

	public static void uploadImageFromUrl(String url) {
		ThreadPoolUtil.execute(new ImageDownloadTask(handler), url);		
	}
	
	public static void forwardStory(int id) {
		Logger.logDebug("SendStoryForward", "SendStoryForward:" + id);
		// The id is logged before the task is queued; this task gets no callback, so no result
		// message reaches the shared receiver.
		ThreadPoolUtil.execute(new ForwardStoryTask(id));
	}
	
	public static void fetchCacheSpace() {
		ThreadPoolUtil.execute(new CacheSpaceTask(handler));
	}

	public static void clearFavorite(int id) {
		ThreadPoolUtil.execute(new ClearFavoriteCacheTask(handler), id);
	}
}
