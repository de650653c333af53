/*
 * Runs the app's network tasks on the test thread by calling doInBackground, plus onPostExecute
 * where a callback carries the result, against a StandInServer started before each test. Each test
 * signs in or seeds what it needs, performs a write or a paged read, then reads the outcome back
 * through another task or PlaybackCore's caches. The assertions therefore rest on the server's
 * seeded data plus what the test itself sent.
 */
package com.torvivia.net.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.torvivia.model.ForumPageData;
import com.torvivia.model.StoryList;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.collection.Item;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.CommentPage;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.net.json.objects.reply.ItemRef;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The app's list, comment, favourite and forum jobs, run through its own tasks against the
 * stand-in backend (stubs/standin) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

	@Before
	public void startBackend() {
		String base = StandInServer.start(0);
		// All three URL settings get the same base, so API calls, domain links and CDN fetches all
		// reach this server.
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = base;
		// An empty token drops any session left in the static DeviceInfo, so each test starts
		// signed out until it calls logIn.
		DeviceInfo.token = "";
	}

	/** Signs in a seeded account the way the app does (LoginTask after TaskLauncher.login). */
	private static void logIn(String userId, String name, String password) {
		// Calling doInBackground directly runs the request on the calling thread, and no
		// post-execute step follows.
		new LoginTask(null).doInBackground(userId, name, password);
	}

	@Test
	public void hotListLoadsPageByPage() {
		// HotStoryTask fills the list stored under hot_story, so an empty StoryList is put there
		// first for both pages to land in.
		PlaybackCore.getInstance().dataStore.put("hot_story", new StoryList());

		new HotStoryTask(null, 1, 5, null).doInBackground();
		new HotStoryTask(null, 2, 5, null).doInBackground();

		StoryList hot = (StoryList) PlaybackCore.getInstance().dataStore.get("hot_story");
		// Two pages of five give ten ids, and counting them as a set shows that page 2 added new
		// stories rather than repeating page 1.
		assertEquals(10, new HashSet<Integer>(hot.storyIds).size());
		assertEquals(2, hot.pageInfo.curPage);
		assertEquals(3, hot.pageInfo.pageCount);
		// The tenth id also has a stored story with a title, so the task keeps story details and
		// not just ids.
		assertNotNull(PlaybackCore.getInstance().dataStore.getStory(hot.storyIds.get(9)).title);
	}

	@Test
	public void postedCommentIsListedFirstUnderItsStory() {
		logIn("102", "小鹿", "xl2015");

		// The no-op callback ignores the post's result message; the comment is checked by loading
		// it back instead.
		new CommentPostTask(msg -> { }).doInBackground(new Object[] {1004, "小鹿", "想家了", null, -1});

		CommentPage[] loaded = new CommentPage[1];
		CommentByStoryTask loading = new CommentByStoryTask(1004, 1, 10, page -> loaded[0] = page);
		// onPostExecute hands the page to the callback, which stores it in a one-element array
		// because a lambda cannot assign a local variable.
		loading.onPostExecute(loading.doInBackground(new Object[0]));
		Comment first = loaded[0].comments.get(0);
		assertEquals("想家了", first.content);
		assertEquals("小鹿", first.nickname);
		// Two comments in total means story 1004 had one before, and the new one must be listed
		// ahead of it.
		assertEquals(2, loaded[0].comments.size());
	}

	@Test
	public void favouriteThenUnfavouriteChangesTheUsersList() {
		logIn("103", "听雨的人", "ty2015");
		ViewMusicDataInfo story = new ViewMusicDataInfo();
		story.storyId = 1002;

		new FavoriteAddTask(msg -> { }).doInBackground(story);
		// Account 103 already has story 1007 among its favourites, and the newly added 1002 is
		// listed ahead of it.
		assertEquals(Arrays.asList(1002, 1007), favouriteIds(103));

		// The unfavourite task takes an ArrayList of story ids, here holding just one.
		new UnfavouriteStoryTask(msg -> { }).doInBackground(new ArrayList<Integer>(Arrays.asList(1002)));
		assertEquals(Arrays.asList(1007), favouriteIds(103));
	}

	/**
	 * Loads page 1 of a user's favourites and returns their story ids in the order the server
	 * lists them. Every reply is cast to FavoriteInfo, so the page must contain only favourites.
	 */
	private static List<Integer> favouriteIds(int userId) {
		ReplyPage[] loaded = new ReplyPage[1];
		FavoriteByUserTask task = new FavoriteByUserTask(userId, 1, page -> loaded[0] = page);
		task.onPostExecute(task.doInBackground());
		List<Integer> ids = new ArrayList<Integer>();
		for (Item item : loaded[0].replies) {
			ids.add(((FavoriteInfo) item).storyId);
		}
		return ids;
	}

	@Test
	public void newPostIsListedFirstInItsForum() {
		logIn("102", "小鹿", "xl2015");
		ItemRef[] created = new ItemRef[1];

		// The callback captures the ItemRef returned for the new post in forum 42; its index is
		// then expected at the top of the forum listing.
		StringQueryTask posting = new StringQueryTask(null, ref -> created[0] = ref, "晚上好", "今天听了《站台》。", "", 42);
		posting.onPostExecute(posting.doInBackground());
		// TagLoadTask stores the forum's first page in PlaybackCore's subjectCache rather than
		// returning it, so the test reads it from there.
		new TagLoadTask(null, null, 1, 10, 42).doInBackground();

		ForumPageData forum = PlaybackCore.getInstance().subjectCache.pages.get(42);
		assertEquals(created[0].item.index, forum.posts.get(0).index);
		assertEquals("晚上好", forum.posts.get(0).name);
	}
}
