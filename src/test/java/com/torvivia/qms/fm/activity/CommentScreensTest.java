/*
 * Drives the comment screens end to end under Robolectric. Each test gets a new server and new
 * DataCache and PlaybackCore singletons. It reaches its screen as the app does, through the hot
 * list and the reader or by starting StoryCommentActivity with a story id, then acts on views and
 * reads rows back through the list adapter. Screens.settle runs network tasks and their callbacks
 * between steps, and every activity a test starts is kept in screens and torn down after it,
 * newest first.
 */
package com.torvivia.qms.fm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.data.DataCache;
import com.torvivia.model.StoryInfo;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.task.HotStoryTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.Screens;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.view.XListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Comments on a story, as the reader's comments button opens them (CommentActivity) and through the
 * newer pair StoryCommentActivity → WriteCommentActivity, against the stand-in API server. Story 1002
 * (by 北岛旅人, account 104) has three comments, the newest a reply by its author; account 102 is 小鹿.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

	/**
	 * Controllers of the activities this test started, oldest first, so exit can unwind them like
	 * a back stack.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	@BeforeClass
	public static void server() {
		// Sets the base-URL property once for the class; newProcess then sets ApiRequest's fields
		// directly for each test's own server.
		Screens.startServer();
	}

	@Before
	public void newProcess() throws Exception {
		// a fresh server per test (the tests post comments) and a fresh core on this test's app
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = StandInServer.start(0);
		// Clearing the token removes any session an earlier test signed in.
		DeviceInfo.token = "";
		// Each singleton's private static instance field is nulled through reflection, so cached
		// stories and sessions from an earlier test cannot leak into this one.
		for (Class<?> type : new Class<?>[] { DataCache.class, PlaybackCore.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		PlaybackCore.getInstance();
	}

	@After
	public void exit() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			// Reverse order closes the top screen before the one it was started from, each through
			// pause, stop and destroy.
			screens.get(i).pause().stop().destroy();
		}
	}

	/** Account 102 stored on the device as after an earlier sign-in; the session itself is not started. */
	private static void storedAccount() {
		// Only preferences are written here; the posting tests rely on the comment screen signing
		// in with these values before it sends.
		AppPrefs.setUserId(102);
		AppPrefs.setPassword("xl2015");
		AppPrefs.setRegisterPlatform("SINA");
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
		// Each screen is recorded for exit, and settling lets its loading tasks and their
		// callbacks finish before the caller checks views.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		Screens.settle(0);
		return screen.get();
	}

	/** Opens the story from the hot list (as a tap there does) and taps the reader's comments button. */
	private CommentActivity openComments(int storyId) throws Exception {
		PlaybackCore core = PlaybackCore.getInstance();
		StoryInfo hot = new StoryInfo();
		core.dataStore.put("hot_story", hot);
		// The first twelve hot stories are loaded and settled, so storyIds is filled before the
		// story's position is looked up; indexOf gives -1 if the story is not on that page.
		new HotStoryTask(null, 1, 12, null).execute();
		Screens.settle(0);
		// A bare Activity is only the starting point here; what matters is the intent it records.
		Activity list = start(Activity.class, null);
		// typeIndex and storyIndex must both be set on the shared core before the reader starts,
		// since it picks its story from them.
		core.typeIndex = 1;
		core.storyIndex = hot.storyIds.indexOf(storyId);
		ActivityNav.startActivity(list, NewStoryActivity.class);
		NewStoryActivity reader = start(NewStoryActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals(storyId, reader.getCurrentStory().storyId);
		reader.findViewById(R.id.comments).performClick();
		Screens.settle(0);
		// The comments screen is built from the intent the reader recorded, just as the button
		// asked for it.
		return start(CommentActivity.class, shadowOf(reader).getNextStartedActivity());
	}

	private static ListView list(CommentActivity activity) {
		// The pull-to-refresh wrapper holds the real ListView, whose adapter supplies the rows.
		return ((PullToRefreshListView) activity.findViewById(R.id.comment_list)).getRefreshableView();
	}

	/** The comment rows as the list binds them. */
	private static List<View> rows(ListView list) {
		// The list carries header or footer views, so its adapter is a HeaderViewListAdapter;
		// counting the wrapped adapter leaves those views out.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
			// Each row is bound fresh with no recycled view, so it shows the adapter's current
			// data.
			rows.add(adapter.getWrappedAdapter().getView(i, null, list));
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void post(CommentActivity activity, String text) throws Exception {
		((EditText) activity.findViewById(R.id.comment_input)).setText(text);
		activity.findViewById(R.id.post_comment_btn).performClick();
		Screens.settle(0);
	}

	@Test
	public void theReaderOpensTheStorysCommentsAndAnAvatarOpensThatUsersSpace() throws Exception {
		CommentActivity activity = openComments(1002);

		List<View> rows = rows(list(activity));
		assertEquals(3, rows.size());
		// newest first: the author's reply quotes the comment it answers and carries the author mark
		assertEquals("谢谢喜欢。", text(rows.get(0), R.id.title_text));
		// The content field joins the answered comment and its writer with a colon.
		assertEquals("海的那边还是海，这句好美。:听雨的人", text(rows.get(0), R.id.content));
		// own_user marks only the story author's rows; on others it is INVISIBLE rather than GONE.
		assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.own_user).getVisibility());
		assertEquals("听雨的人", text(rows.get(1), R.id.title));
		assertEquals(View.INVISIBLE, rows.get(1).findViewById(R.id.own_user).getVisibility());
		// Screens.texts shows that comment text is actually drawn on the window, not only bound by
		// the adapter.
		assertTrue(Screens.texts(activity).contains("好想去看海。"));

		// The row's click listener is set when the adapter binds it, so even this detached row
		// view starts the space of the comment's writer, account 103.
		rows.get(1).findViewById(R.id.avatar).performClick();
		Screens.settle(0);
		Intent space = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewUserSpaceActivity.class.getName(), space.getComponent().getClassName());
		// The user travels as a Serializable UserInfo inside the bundle extra send_use_bound,
		// under the key send_use_key.
		Bundle bundle = space.getBundleExtra("send_use_bound");
		assertEquals(103, ((UserInfo) bundle.getSerializable("send_use_key")).userId);
	}

	@Test
	public void aPostedCommentAndAReplyGoToTheTopOfTheList() throws Exception {
		storedAccount();
		CommentActivity activity = openComments(1002);

		// the stored account signs in first, then the comment goes out
		post(activity, "我也想坐那趟火车");
		List<View> rows = rows(list(activity));
		// The three existing comments plus the new one.
		assertEquals(4, rows.size());
		assertEquals("我也想坐那趟火车", text(rows.get(0), R.id.title_text));
		assertEquals("小鹿", text(rows.get(0), R.id.title));
		// A successful post clears the input.
		assertEquals("", ((EditText) activity.findViewById(R.id.comment_input)).getText().toString());

		// With the new comment on top, index 2 is the comment by account 103, so its reply button
		// names that writer in the input's hint.
		rows.get(2).findViewById(R.id.reply).performClick();
		assertEquals("回复:听雨的人", ((EditText) activity.findViewById(R.id.comment_input)).getHint().toString());
		post(activity, "同感");
		rows = rows(list(activity));
		assertEquals("同感", text(rows.get(0), R.id.title_text));
		// The reply quotes the answered comment in the same text-colon-writer form as the existing
		// reply.
		assertEquals("海的那边还是海，这句好美。:听雨的人", text(rows.get(0), R.id.content));
	}

	@Test
	public void anEmptyCommentIsRefused() throws Exception {
		storedAccount();
		CommentActivity activity = openComments(1002);

		// Input of only spaces counts as empty: a toast appears and the list keeps its three rows.
		post(activity, "   ");
		assertEquals(activity.getString(R.string.send_comment_invalid_alert), ShadowToast.getTextOfLatestToast());
		assertEquals(3, rows(list(activity)).size());
	}

	@Test
	public void signedOutPostingOffersQqAndWeiboAndTheQqButtonSignsInWithQq() throws Exception {
		CommentActivity activity = openComments(1002);

		// With no stored account, posting opens the sign-in menu instead of sending anything.
		post(activity, "第一次来");
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertNotNull(login.findViewById(R.id.cancel_menu));
		// Choosing QQ closes the menu and records QQ as the register platform.
		login.findViewById(R.id.qq_menu).performClick();
		Screens.settle(0);
		assertFalse(login.isShowing());
		assertEquals("QQ", AppPrefs.getRegisterPlatform());

		// The same text is posted again now that an account exists, and this time it reaches the
		// top of the list.
		post(activity, "第一次来");
		assertEquals("第一次来", text(rows(list(activity)).get(0), R.id.title_text));
	}

	@Test
	public void writingFromStoryCommentsReloadsThePagedListWithTheNewComment() throws Exception {
		storedAccount();
		// StoryCommentActivity takes the story id from the storyStoryId extra.
		StoryCommentActivity comments = start(StoryCommentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StoryCommentActivity.class).putExtra("storyStoryId", 1002));
		XListView list = (XListView) comments.findViewById(R.id.xlistview);
		assertEquals(3, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

		comments.findViewById(R.id.btn_write_comment).performClick();
		ShadowActivity.IntentForResult request = shadowOf(comments).getNextStartedActivityForResult();
		assertEquals(1005, request.requestCode);
		Intent writeIntent = request.intent;
		WriteCommentActivity write = start(WriteCommentActivity.class, writeIntent);
		((EditText) write.findViewById(R.id.comment_edit)).setText("写得真好");
		// After four characters are typed, the counter reads 196.
		assertEquals("196", ((TextView) write.findViewById(R.id.comment_word_counter)).getText().toString());
		write.findViewById(R.id.btn_submit).performClick();
		Screens.settle(0);
		// On success the write screen finishes itself with RESULT_OK.
		assertTrue(write.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

		// Robolectric does not pass results between separate controllers, so the result is handed
		// to the list by hand, matched on the intent it started.
		shadowOf(comments).receiveResult(writeIntent, Activity.RESULT_OK, shadowOf(write).getResultIntent());
		Screens.settle(0);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// The list reloads and now has four rows, with the new comment first.
		assertEquals(4, rows.getWrappedAdapter().getCount());
		assertEquals("写得真好", ((Comment) rows.getWrappedAdapter().getItem(0)).content);
	}

	@Test
	public void storyCommentsPageUntilTheLastPage() throws Exception {
		storedAccount();
		// Story 1001 ends with exactly eleven comments, so page 1 fills its ten rows and page 2
		// holds one.
		TaskLauncher.login("102", "", "xl2015");
		Screens.settle(0);
		for (int i = 1; i <= 11; i++) {
			TaskLauncher.postComment(1001, "小鹿", "第" + i + "条", null, -1);
			// Settling after each post finishes it before the next one starts, so the posts are
			// stored in order and the first is the oldest.
			Screens.settle(0);
		}
		StoryCommentActivity comments = start(StoryCommentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StoryCommentActivity.class).putExtra("storyStoryId", 1001));
		XListView list = (XListView) comments.findViewById(R.id.xlistview);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		assertEquals(10, rows.getWrappedAdapter().getCount());

		// The footer sits at the adapter's last position, after the wrapped rows, and getView
		// there returns the list's own footer view.
		View footer = rows.getView(rows.getCount() - 1, null, list);
		assertTrue(footer.hasOnClickListeners());
		// Tapping the footer loads page 2, which appends the oldest post at index 10.
		footer.performClick();
		Screens.settle(0);
		assertEquals(11, rows.getWrappedAdapter().getCount());
		assertEquals("第1条", ((Comment) rows.getWrappedAdapter().getItem(10)).content);
		// On the last page the footer loses its click listener, so no further page can be
		// requested.
		assertFalse(footer.hasOnClickListeners());
	}
}
