/*
 * Tests the story reader against a server started for each test. setUp loads the first twelve hot
 * stories into PlaybackCore as the hot tab would, and open starts the reader at a list position
 * the way a tap on that row does. Tests then click the reader's buttons or send it MessageCenter
 * messages, and use waitFor to idle the main looper until background tasks have delivered their
 * results. drawnText reads what a custom view paints by replaying its draw calls through
 * ShadowCanvas.
 */
package com.torvivia.qms.fm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivia.database.FavouriteStories;
import com.torvivia.model.StoryInfo;
import com.torvivia.net.ApiManager;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.json.objects.StoryLike;
import com.torvivia.net.task.HotStoryTask;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.service.PlayerService;
import com.torvivia.qms.fm.service.PlayerStub;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;
import com.torvivia.qms.fm.view.StoryTextView;
import com.torvivia.qms.fm.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The story screen as the hot list opens it (PlaybackCore typeIndex 1 + storyIndex, then the
 * activity), against the stand-in backend on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStoryActivityTest {

	/**
	 * Per-test state: core is the PlaybackCore singleton the reader also uses, and hot holds the
	 * loaded hot-list ids in display order. screen and player are kept so tearDown can close
	 * whatever a test started.
	 */
	private App app;
	private PlaybackCore core;
	private List<Integer> hot;
	private ActivityController<NewStoryActivity> screen;
	private ServiceController<PlayerService> player;

	@Before
	public void setUp() throws Exception {
		String base = StandInServer.start(0);
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = base;
		DeviceInfo.token = "";
		app = (App) RuntimeEnvironment.getApplication();
		core = PlaybackCore.getInstance();
		// favoriteList is cleared so no favourite held from before marks a story in this test.
		core.favoriteList = null;
		final StoryInfo hotList = new StoryInfo();
		core.dataStore.put("hot_story", hotList);
		// What the hot tab does on its first resume.
		new HotStoryTask(null, 1, 12, null).execute();
		// execute runs on a pool thread, so the test idles until the result is posted back and the
		// list holds all twelve ids.
		waitFor(() -> hotList.storyIds != null && hotList.storyIds.size() == 12);
		hot = hotList.storyIds;
	}

	@After
	public void tearDown() {
		// The reader and any player service are closed before the next test builds its own.
		if (screen != null)
			screen.pause().stop().destroy();
		if (player != null)
			player.destroy();
		// typeIndex goes back to 0 because open sets it to 1 on the shared core.
		core.typeIndex = 0;
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls the condition for up to 15 s, idling the main looper each round so results posted
		// by background tasks get delivered; on timeout the assertion fails the test.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** What a tap on the hot list's row at this index does (HotTitleClickListener). */
	private NewStoryActivity open(int index) throws Exception {
		// The bare Activity only issues the start request; the intent it records is what builds
		// the reader.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		core.typeIndex = 1;
		core.storyIndex = index;
		ActivityNav.startActivity(list, NewStoryActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		screen = Robolectric.buildActivity(NewStoryActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		final NewStoryActivity activity = screen.get();
		// The reader loads its story asynchronously, so the test waits until the shown story is
		// the one at that index.
		waitFor(() -> activity.getCurrentStory() != null && activity.getCurrentStory().storyId == hot.get(index));
		return activity;
	}

	private static String text(NewStoryActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The lyric view's colour for the line being sung. */
	private static final int HIGHLIGHT = 0xff03bfd8;

	/** The text a view draws (only what it draws in this colour, unless 0). */
	private static String drawnText(View view, int color) {
		// A fixed 480 by 600 layout gives the view a size to draw into, matching the bitmap behind
		// the canvas.
		view.layout(0, 0, 480, 600);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		// ShadowCanvas records each drawText call with its paint. Texts in the chosen colour are
		// joined in drawing order, and a colour of 0 keeps all of them.
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			if (color == 0 || shadow.getDrawnTextEvent(i).paint.getColor() == color)
				text.append(shadow.getDrawnTextEvent(i).text);
		}
		return text.toString();
	}

	@Test
	public void showsTheStoryTitleAuthorAndText() throws Exception {
		NewStoryActivity activity = open(0);

		StoryItem2 story = core.dataStore.getStory(hot.get(0));
		assertEquals(story.title, text(activity, R.id.id_lyric_line3));
		assertEquals(story.user.nickname, text(activity, R.id.id_info));
		// the first part of the story's content (/content/<id>.json) is text, drawn line by line
		String firstPart = activity.getCurrentStory().contents.get(0).summary;
		assertFalse(firstPart.isEmpty());
		ViewGroup reader = (ViewGroup) activity.findViewById(R.id.id_story_reader);
		// Drawn lines are joined without separators, so the whole text part matches only if every
		// character of it was drawn.
		assertEquals(firstPart, drawnText(reader.getChildAt(0), 0));
		// The progress bar is GONE once the content has loaded.
		assertEquals(View.GONE, activity.findViewById(R.id.loading_progress_bar).getVisibility());
	}

	@Test
	public void nextMovesThroughTheListAndStopsAtItsEnd() throws Exception {
		// Starting at the second-to-last story leaves exactly one step before the end.
		final NewStoryActivity activity = open(hot.size() - 2);

		// The test expects each 533 message through MessageCenter to move the reader one story
		// forward.
		MessageCenter.getInstance().sendMessage(533);
		waitFor(() -> activity.getCurrentStory().storyId == hot.get(hot.size() - 1));
		assertEquals(core.dataStore.getStory(hot.get(hot.size() - 1)).title, text(activity, R.id.id_lyric_line3));

		MessageCenter.getInstance().sendMessage(533);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
		// At the end the reader stays on the last story: storyIndex 11 for twelve stories, with
		// the no-more-data toast shown.
		assertEquals(hot.size() - 1, core.storyIndex);
	}

	@Test
	public void likeRaisesTheServersLikeCountShownOnTheScreen() throws Exception {
		TaskLauncher.login("102", "小鹿", "xl2015");
		// The test signs in first and waits until UserPrefs reports the login started, before the
		// reader opens.
		waitFor(UserPrefs::isLoginStarted);
		final NewStoryActivity activity = open(0);
		int id = hot.get(0);
		int shown = activity.getCurrentStory().likeCount;
		// The badge must show the count from the loaded story before the like.
		assertEquals(String.valueOf(shown), text(activity, R.id.like_badge_text));

		activity.findViewById(R.id.refresh).performClick();
		// The like image turning selected is the sign the request has completed.
		waitFor(() -> activity.findViewById(R.id.like_button_image).isSelected());

		// The server's count is read back through ApiManager, so the rise by one is checked on the
		// server and on the screen.
		assertEquals(shown + 1, ((StoryLike) ApiManager.getInstance().getStoryLikes(id)).likeCount);
		assertEquals(shown + 1, activity.getCurrentStory().likeCount);
	}

	@Test
	public void favouriteThenUnfavouriteAddsAndRemovesTheStory() throws Exception {
		final NewStoryActivity activity = open(1);
		final int id = hot.get(1);
		View favorite = activity.findViewById(R.id.favorite);

		favorite.performClick();
		// Favourites are kept in FavouriteStories, so the test waits for the row to appear, and
		// later to be removed.
		waitFor(() -> FavouriteStories.findByStoryId(id) != null);
		assertTrue(favorite.isSelected());

		favorite.performClick();
		waitFor(() -> FavouriteStories.findByStoryId(id) == null);
		assertFalse(favorite.isSelected());
	}

	@Test
	public void favouriteButtonFollowsTheStoryShown() throws Exception {
		final NewStoryActivity activity = open(3);
		final int id = hot.get(3);
		activity.findViewById(R.id.favorite).performClick();
		waitFor(() -> FavouriteStories.findByStoryId(id) != null);

		// the next story is no favourite
		MessageCenter.getInstance().sendMessage(533);
		waitFor(() -> activity.getCurrentStory().storyId == hot.get(4));
		// The favourite mark follows the shown story, so it is cleared on a story that is not a
		// favourite.
		assertFalse(activity.findViewById(R.id.favorite).isSelected());
	}

	@Test
	public void lyricsPanelHighlightsTheLineOfThePlayingPosition() throws Exception {
		// ShadowMediaPlayer gives every data source a duration of 60000 ms, so playback can start
		// without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		player = Robolectric.buildService(PlayerService.class).create();
		// The service is created by hand, and its binder, wrapped by PlayerStub.asInterface, goes
		// into app.serviceBinder where the player controls reach it.
		app.serviceBinder = PlayerStub.asInterface(player.get().onBind(new Intent(app, PlayerService.class)));
		final NewStoryActivity activity = open(0);

		activity.findViewById(R.id.play).performClick();
		waitFor(PlayerControl::isPlaying);
		activity.findViewById(R.id.lyric).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lyric_view).getVisibility());
		final View lyric = activity.findViewById(R.id.playing_lyric);
		// the song's lyric file (song.lrc: 0 s, 1 s, 2 s) is fetched and parsed
		waitFor(() -> "晨光落在窗台上".equals(drawnText(lyric, HIGHLIGHT)));

		// Moving 1.5 s forward takes the position past the 1 s line and before the 2 s line, so
		// the second line becomes the highlighted one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("风把昨天吹远", drawnText(lyric, HIGHLIGHT));
	}

	@Test
	public void shareMenuHandsOverToTheTargetsAndCopiesTheLink() throws Exception {
		NewStoryActivity activity = open(0);

		activity.findViewById(R.id.share).performClick();
		View menu = activity.findViewById(R.id.id_menu_detailmode_layout);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.findViewById(R.id.menu_copy_link_button).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The id=…& check matches the id as a whole query value; for example, "id=100&" is not
		// found in a link carrying "id=1001&".
		assertTrue(clipboard.getText().toString().contains("id=" + hot.get(0) + "&"));

		menu.findViewById(R.id.share_story_button).performClick();
		// Sharing opens ShareStoryActivity for a result, with the story as a parcelable extra.
		Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ShareStoryActivity.class.getName(), share.getComponent().getClassName());
		assertEquals((int) hot.get(0), ((ViewMusicDataInfo) share.getParcelableExtra("story")).storyId);
	}

	@Test
	public void weChatFriendAndMomentsSharesSendTheStoryToWeChat() throws Exception {
		NewStoryActivity activity = open(0);
		String title = activity.getCurrentStory().storyTitle;
		int[] buttons = {R.id.wechat_share_button, R.id.wechat_moments_button};
		int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
		int[] results = {R.string.wx_share_session_done, R.string.wx_share_timeline_done};
		// sent holds the requests sent to WeChat, so counting from its size now leaves out
		// requests from earlier tests.
		int before = WXAPIFactory.sent.size();
		// The same steps run for friend and Moments sharing; the arrays pair each button with its
		// expected scene and toast.
		for (int i = 0; i < 2; i++) {
			activity.findViewById(R.id.share).performClick();
			activity.findViewById(R.id.id_menu_detailmode_layout).findViewById(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// Building WXEntryActivity from the started intent is what shows the result toast and
			// finishes the entry screen.
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
			assertEquals(scenes[i], req.scene);
			String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
			assertTrue(link, link.contains("id=" + hot.get(0) + "&"));
			// The story title may appear in either the message title or its description, so both
			// are joined for the check.
			assertTrue(req.message.title + " " + req.message.description,
					(req.message.title + req.message.description).contains(title));
			assertEquals(app.getString(results[i]), ShadowToast.getTextOfLatestToast());
			assertTrue(entry.isFinishing());
		}
		// Exactly two requests went out, one per button.
		assertEquals(before + 2, WXAPIFactory.sent.size());
	}

	@Test
	public void swipingRightOverTheListsScreenshotClosesTheReader() throws Exception {
		NewStoryActivity activity = open(0);
		// The reader's background must already hold an image before the swipe.
		assertNotNull(((ImageView) activity.findViewById(R.id.slider_background)).getDrawable());
		View slider = activity.findViewById(R.id.slider);
		int width = slider.getWidth();

		long now = SystemClock.uptimeMillis();
		// The drag runs along y 300 from x 5 to width minus 5, in 20-pixel steps 10 ms apart; a
		// 480-wide slider, for instance, would get 23 moves.
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 300, 0));
		for (int x = 25; x < width; x += 20)
			slider.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, MotionEvent.ACTION_MOVE, x, 300, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, width - 5, 300, 0));
		// One second of looper time lets delayed work after the release run before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertTrue(activity.isFinishing());
	}

	@Test
	public void fontPresetChangesTheStoryTextSize() throws Exception {
		final NewStoryActivity activity = open(0);
		// getPaintTextSize is static, so the size is read from StoryTextView itself rather than
		// from one view.
		int before = StoryTextView.getPaintTextSize();

		activity.findViewById(R.id.more).performClick();
		activity.findViewById(R.id.preset_3_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		int large = (int) app.getResources().getDimension(R.dimen.read_font_20);
		// This check ensures the test starts from a different size, so passing shows the preset
		// really changed it.
		assertNotEquals(before, large);
		assertEquals(large, StoryTextView.getPaintTextSize());
		assertTrue(activity.findViewById(R.id.preset_3_btn).isSelected());
	}
}
