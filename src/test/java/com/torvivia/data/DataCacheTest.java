/*
 * Checks that the home index call stores its hot section in the shared data cache. It then checks
 * that the hot-list task fills that same section with story ids whose stories can be looked up by
 * id.
 */
package com.torvivia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvivia.model.StoryInfo;
import com.torvivia.net.ApiManager;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.task.HotStoryTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DataCacheTest {

	@Before
	public void server() {
		String base = StandInServer.start(0);
		// Points every API base URL at the address the local test server returned.
		ApiRequest.apiBaseUrl = base;
		ApiRequest.domain = base;
		ApiRequest.cdnUrl = base;
	}

	@Test
	public void hotListPageIsStoredIntoTheHomeSectionAndItsStoriesById() throws Exception {
		// HomeRefreshTask's call: the home parser stores each section under its key.
		ApiManager.getInstance().getIndex();
		DataCache store = PlaybackCore.getInstance().dataStore;
		StoryInfo hot = (StoryInfo) store.get("hot_story");
		assertNotNull(hot.title);

		final List<Integer> done = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				done.add(msg.what);
			}
		};
		ThreadPoolUtil.execute(new HotStoryTask(null, 1, 10, handler));
		// The task runs on a pool thread and posts to the main looper; this loop idles that looper
		// every 10 ms until a message arrives or 5 seconds pass.
		long end = System.currentTimeMillis() + 5000;
		while (done.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(561, (int) done.get(0));
		// hot was fetched before the task ran, so its ids must have been filled in on the same
		// cached object.
		assertFalse(hot.storyIds.isEmpty());
		StoryItem2 first = store.getStory(hot.storyIds.get(0));
		assertNotNull(first.title);
	}
}
