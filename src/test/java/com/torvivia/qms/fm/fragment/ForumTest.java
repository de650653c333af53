/*
 * Walks the forum from the launcher through the main screen's forum tab into single forums, posts
 * and the posting screen. It checks what each screen shows and what the server keeps after
 * replies, votes and new posts. Before each test, ApiRequest is pointed at a server just started
 * and PlaybackCore's forum caches are emptied, so no test sees posts left by another. The helpers
 * chain: forumTab opens the tab, forum taps one of its four icons, post taps a list row, and open
 * builds whichever activity the last click asked for. rows and rowTexts read a pull-to-refresh
 * list through its adapter.
 */
package com.torvivia.qms.fm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.capricorn.ArcMenu;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.net.ApiManager;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.model.ForumInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.Screens;
import com.torvivia.qms.fm.activity.MainActivity;
import com.torvivia.qms.fm.activity.bbs.BbsForums;
import com.torvivia.qms.fm.activity.bbs.NewBbsBodyActivity;
import com.torvivia.qms.fm.activity.bbs.PostingActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * The forum as the main screen's third tab opens it, against the stand-in API server: the index,
 * a forum's posts, a post with its replies, replying, up-voting and writing a new post.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

	/**
	 * False only during the first test's setup. From the second test on, newProcess also calls
	 * initialize on the core.
	 */
	private static boolean started;
	/** The main screen that forumTab opened last. */
	private static ActivityController<? extends Activity> mainScreen;

	@BeforeClass
	public static void server() {
		Screens.startServer();
	}

	/** A new process on a fresh server: the forum caches PlaybackCore keeps are empty again. */
	@Before
	public void newProcess() {
		// The one url from start(0) serves as API base, domain and CDN, so every request the app
		// makes goes to that server.
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = StandInServer.start(0);
		// Cleared so no token set in an earlier test is sent.
		DeviceInfo.token = "";
		if (started) {
			PlaybackCore.getInstance().initialize();
		}
		started = true;
		// The four caches are nulled after initialize, so the forum screens load them from this
		// test's server.
		PlaybackCore.getInstance().recommendInfo = null;
		PlaybackCore.getInstance().topicInfo = null;
		PlaybackCore.getInstance().tagsCache = null;
		PlaybackCore.getInstance().subjectCache = null;
	}

	/** Launcher → splash → main screen → forum tab; signed in as 小鹿 (102) when asked. */
	private static MainActivity forumTab(boolean signedIn) throws Exception {
		AppPrefs.setAppFirst(false);
		// Sign-in is only written to prefs before launch, so the app starts as user 102 without a
		// login screen.
		if (signedIn) {
			AppPrefs.setUserId(102);
			AppPrefs.setRegisterPlatform("QQ");
			AppPrefs.setUserName("小鹿");
			AppPrefs.setPassword("xl2015");
		}
		Screens.launch();
		Screens.settle(3000);
		// Kept in mainScreen so a test can destroy the main screen later.
		mainScreen = Screens.next();
		MainActivity main = (MainActivity) mainScreen.get();
		Screens.settle(0);
		// The forum icon in the main tab bar switches to the forum fragment, and settle lets its
		// load finish.
		main.findViewById(R.id.main_tabs_bbs_icon).performClick();
		Screens.settle(0);
		return main;
	}

	/** Starts the activity the app asked for last, once it is due. */
	private static Activity open() throws Exception {
		// The first settle lets the click's work start the activity. The second lets the new
		// screen's own loading finish before it is read.
		Screens.settle(0);
		Activity next = Screens.next().get();
		Screens.settle(0);
		return next;
	}

	private static List<String> texts(ViewGroup group, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			// Each child is assumed to hold a TextView with that id; a child without one makes
			// this call throw a NullPointerException.
			texts.add(((TextView) group.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** The rows of a pull-to-refresh list (its footers left out). */
	private static List<View> rows(Activity activity, int listId) {
		ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		List<View> rows = new ArrayList<View>();
		// Adapter positions start after the header views and stop before the footers. For example,
		// with one header, one footer and a count of 7, the rows are positions 1 to 5.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// Each row is made by getView with no view to recycle, so it is detached from the list
			// but carries the listeners the adapter sets.
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	private static List<String> rowTexts(Activity activity, int listId, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(activity, listId)) {
			View view = row.findViewById(id);
			// A row without the view gives null in its place, so indexes stay lined up with rows.
			// The post's body row, for instance, gives null for the reply fields.
			texts.add(view == null ? null : ((TextView) view).getText().toString());
		}
		return texts;
	}

	/** Opens forum {@code icon} (0-3) of the forum tab. */
	private static BbsForums forum(MainActivity main, int icon) throws Exception {
		// An index from 0 to 3 picks one of the four icon ids; any other index throws
		// ArrayIndexOutOfBoundsException.
		int[] icons = {R.id.new_bbs_iv_choice1, R.id.new_bbs_iv_choice2, R.id.new_bbs_iv_choice3, R.id.new_bbs_iv_choice4};
		main.findViewById(icons[icon]).performClick();
		return (BbsForums) open();
	}

	/** Opens the post of a forum's list row. */
	private static NewBbsBodyActivity post(BbsForums forum, int row) throws Exception {
		rows(forum, R.id.forums_refresh_list).get(row).performClick();
		return (NewBbsBodyActivity) open();
	}

	private static void send(NewBbsBodyActivity post, String text) throws Exception {
		((EditText) post.findViewById(R.id.qs_menu_page_edit_text)).setText(text);
		// The reply button sends whatever text is in the edit box, and settle runs the work that
		// the click posts.
		post.findViewById(R.id.qs_menu_page_reply_button).performClick();
		Screens.settle(0);
	}

	@Test
	public void forumTabShowsTheServersBannerForumsAndTopics() throws Exception {
		MainActivity main = forumTab(false);

		// Topic rows are the children of a plain container, read in order by their title id.
		ViewGroup topics = (ViewGroup) main.findViewById(R.id.bbs_body_container_ll);
		assertEquals(Arrays.asList("你听过最温暖的故事是哪个？", "求推荐睡前听的故事", "《晨光》这首歌是谁唱的？",
				"【置顶】故事会版规", "希望可以调字体大小"), texts(topics, R.id.new_bbs_body_tv_title));
		assertEquals("3回复", ((TextView) topics.getChildAt(0).findViewById(R.id.new_bbs_body_tv_preview)).getText());
		assertEquals("小鹿", ((TextView) topics.getChildAt(0).findViewById(R.id.new_bbs_nickname)).getText());

		ViewGroup banner = (ViewGroup) main.findViewById(R.id.bbs_high_quality_viewpager);
		assertEquals("【置顶】故事会版规", ((TextView) banner.findViewById(R.id.bbs_body_tv_title)).getText());

		// Opening the second topic shows its post; the first row of the post's list holds the post
		// itself.
		topics.getChildAt(1).performClick();
		NewBbsBodyActivity post = (NewBbsBodyActivity) open();
		assertEquals("求推荐睡前听的故事", rowTexts(post, R.id.qs_list, R.id.topic_body_title).get(0));
	}

	@Test
	public void forumIndexFetchedAgainHoldsEachForumAndPostOnce() throws Exception {
		forumTab(false);
		PlaybackCore core = PlaybackCore.getInstance();
		// The sizes of the three caches after the tab's first load are recorded and compared after
		// one more index fetch.
		List<Integer> counts = Arrays.asList(core.recommendInfo.items.size(), core.tagsCache.forums.size(), core.topicInfo.items.size());

		// what the forum tab's RefreshTask asks for
		ApiManager.getInstance().getBbsIndex();

		// Fetching again must not append. The forum list stays at the three forums the server
		// holds, and the other two counts are unchanged.
		assertEquals(3, core.tagsCache.forums.size());
		assertEquals(counts, Arrays.asList(core.recommendInfo.items.size(), core.tagsCache.forums.size(), core.topicInfo.items.size()));
	}

	@Test
	public void reloadingTheForumTabKeepsOneRowPerTwoForumsAndLeavingItStopsTheBannerAndLateReloads() throws Exception {
		MainActivity main = forumTab(false);
		// MainActivity keeps its tab fragments in a private list that is read by reflection; index
		// 2 is the forum fragment.
		Field fragments = MainActivity.class.getDeclaredField("fragments");
		fragments.setAccessible(true);
		BbsFragment bbs = (BbsFragment) ((List<?>) fragments.get(main)).get(2);
		// six forums: four buttons and one row of two
		List<ForumInfo> forums = PlaybackCore.getInstance().tagsCache.forums;
		forums.addAll(new ArrayList<ForumInfo>(forums));

		// The same message is sent twice before settle runs, so both reloads are handled. One row
		// left afterwards shows that the second reload replaced the first one's row instead of
		// adding another.
		bbs.handler.sendEmptyMessage(575);
		bbs.handler.sendEmptyMessage(575);
		Screens.settle(0);
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.forum_layout)).getChildCount());
		// After the reload, the banner's autoScrollTask is pending on the fragment's handler.
		assertTrue(bbs.handler.hasCallbacks(bbs.autoScrollTask));

		// Destroying the main screen must take autoScrollTask off the handler.
		mainScreen.pause().stop().destroy();
		assertFalse(bbs.handler.hasCallbacks(bbs.autoScrollTask));
		// the tab's RefreshTask answering after the screen is gone
		bbs.handler.sendEmptyMessage(575);
		// This settle passes only if handling the late message with the screen gone does not
		// throw.
		Screens.settle(0);
	}

	@Test
	public void aPictureLeftByAnUnsentPostIsNotKeptForTheNext() throws Exception {
		BbsForums forum = forum(forumTab(true), 2);
		File picture = new File(Environment.getExternalStorageDirectory(), "postImg.jpg");
		// Only whether the file exists matters to the check below.
		Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});

		forum.findViewById(R.id.id_bbs_add_post).performClick();
		open();
		// Opening the posting screen must have deleted the leftover file.
		assertFalse(picture.exists());
	}

	@Test
	public void forumIconOpensThatForumsPostsPinnedFirst() throws Exception {
		BbsForums forum = forum(forumTab(false), 0);

		assertEquals("故事会", ((TextView) forum.findViewById(R.id.text_bbs)).getText());
		List<String> titles = new ArrayList<String>();
		for (View row : rows(forum, R.id.forums_refresh_list)) {
			TextView top = (TextView) row.findViewById(R.id.top_topic_item_title);
			// Pinned rows use their own title id, so each row's title comes from whichever of the
			// two ids it has.
			titles.add((top != null ? top : (TextView) row.findViewById(R.id.topic_item_title)).getText().toString());
		}
		assertEquals(Arrays.asList("【置顶】故事会版规", "求推荐睡前听的故事", "你听过最温暖的故事是哪个？"), titles);

		// the arc menu's page pop: page 1 of 1, and no page after it
		((ArcMenu) forum.findViewById(R.id.arc_menu)).getChildAt(1).performClick();
		// The page text reads current page over total pages.
		assertEquals("1/1", ((TextView) forum.findViewById(R.id.pageText)).getText());
		// Next on the last page does not load anything; it only shows the is_last_page toast.
		forum.findViewById(R.id.rightArrow).performClick();
		Screens.settle(0);
		assertEquals(forum.getString(R.string.is_last_page), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postShowsItsTextAndRepliesWithTheHotReplyFirst() throws Exception {
		// Forum 0, list row 2, opens the post checked below.
		NewBbsBodyActivity post = post(forum(forumTab(false), 0), 2);

		assertEquals("我先来：《妈妈的菜谱》。", rowTexts(post, R.id.qs_list, R.id.topic_body_content).get(0));
		List<String> replies = rowTexts(post, R.id.qs_list, R.id.reply_to_text);
		// The first entry is null because the body row has no reply text. The hot reply comes
		// right after the body and appears again at row 3 in its floor order.
		assertEquals(Arrays.asList(null, "谢谢大家喜欢。", "《去海边的火车》！", "谢谢大家喜欢。", "同意楼上。"), replies);
		List<View> rows = rows(post, R.id.qs_list);
		assertEquals("推荐", ((TextView) rows.get(1).findViewById(R.id.hot_reply)).getText());
		assertEquals("听雨的人 : 《去海边的火车》！", ((TextView) rows.get(4).findViewById(R.id.reply_to_name)).getText());
		assertEquals("推荐3", ((TextView) rows.get(2).findViewById(R.id.count)).getText());

		// one page of replies: the page bar (arc menu) has no next page
		((ArcMenu) post.findViewById(R.id.arc_menu_2)).getChildAt(1).performClick();
		assertEquals("1/1", ((TextView) post.findViewById(R.id.qs_menu_page_text)).getText());
		// Next on the only page shows no_next_page instead of loading.
		post.findViewById(R.id.qs_menu_page_next_page).performClick();
		Screens.settle(0);
		assertEquals(post.getString(R.string.no_next_page), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signedOutReplyAsksToSignIn() throws Exception {
		NewBbsBodyActivity post = post(forum(forumTab(false), 0), 1);

		// The reply link of row 1, tapped while signed out, must open the sign-in dialog, which is
		// recognised by its QQ button.
		rows(post, R.id.qs_list).get(1).findViewById(R.id.storyreply).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.share_login_dialog_qq));
	}

	@Test
	public void signedInRepliesToThePostAndToAReplyShowAtTheTop() throws Exception {
		BbsForums forum = forum(forumTab(true), 0);
		NewBbsBodyActivity post = post(forum, 1);

		((ArcMenu) post.findViewById(R.id.arc_menu_2)).getChildAt(2).performClick();
		send(post, "谢谢推荐，今晚就听。");
		// A sent reply shows the reply_sent toast and lands in row 1, right after the body.
		assertEquals(post.getString(R.string.ds_reply_sent), ShadowToast.getTextOfLatestToast());
		assertEquals("谢谢推荐，今晚就听。", rowTexts(post, R.id.qs_list, R.id.reply_to_text).get(1));

		// Row 3 is an existing reply, and its reply link makes the next send a reply to it.
		View reply = rows(post, R.id.qs_list).get(3);
		assertEquals("试试《雨夜的书店》。", ((TextView) reply.findViewById(R.id.reply_to_text)).getText());
		reply.findViewById(R.id.storyreply).performClick();
		send(post, "好主意");
		View first = rows(post, R.id.qs_list).get(1);
		assertEquals("好主意", ((TextView) first.findViewById(R.id.reply_to_text)).getText());
		// A reply to a reply names the replied-to user and text in reply_to_name.
		assertEquals("小鹿 : 试试《雨夜的书店》。", ((TextView) first.findViewById(R.id.reply_to_name)).getText());

		// the server keeps them: the post opened again lists both after the hot reply, in floor order
		NewBbsBodyActivity again = post(forum, 1);
		assertEquals(Arrays.asList(null, "试试《雨夜的书店》。", "试试《雨夜的书店》。", "谢谢推荐，今晚就听。", "好主意"),
				rowTexts(again, R.id.qs_list, R.id.reply_to_text));
	}

	@Test
	public void upVoteRaisesTheCountAndTheServerKeepsIt() throws Exception {
		BbsForums forum = forum(forumTab(true), 1);
		NewBbsBodyActivity post = post(forum, 0);

		// Row 1 of post 0 in forum 1 starts with a count of two.
		TextView count = (TextView) rows(post, R.id.qs_list).get(1).findViewById(R.id.count);
		assertEquals("推荐2", count.getText());
		// Clicking the count sends the vote; after settle the same TextView shows the raised
		// count.
		count.performClick();
		Screens.settle(0);
		assertEquals("推荐3", count.getText());

		NewBbsBodyActivity again = post(forum, 0);
		// In the reopened post, the voted reply is read at row 2.
		assertEquals("推荐3", rowTexts(again, R.id.qs_list, R.id.count).get(2));
	}

	@Test
	public void newPostAppearsAtTheTopOfItsForum() throws Exception {
		MainActivity main = forumTab(true);
		BbsForums forum = forum(main, 2);
		forum.findViewById(R.id.id_bbs_add_post).performClick();
		Screens.settle(0);
		// Peeking keeps the intent the forum sent for the posting screen, so the result can be
		// matched to it below.
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		PostingActivity posting = (PostingActivity) open();

		((EditText) posting.findViewById(R.id.post_org_title)).setText("推荐几首安静的歌");
		((EditText) posting.findViewById(R.id.post_org_content)).setText("最近在找适合睡前听的安静的歌，大家有推荐吗？");
		// a picture staged as the camera / gallery result leaves it: uploaded before the post
		File picture = new File(Environment.getExternalStorageDirectory(), "postImg.jpg");
		Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		posting.findViewById(R.id.bbs_post_submit).performClick();
		Screens.settle(0);
		// A finishing screen and a deleted file are how a successful submit shows.
		assertTrue(posting.isFinishing());
		assertFalse(picture.exists());
		// The posting screen's result code and intent are delivered to the forum by hand, matched
		// to the intent the forum sent, so the forum handles the result.
		shadowOf(forum).receiveResult(asked, shadowOf(posting).getResultCode(), shadowOf(posting).getResultIntent());

		assertEquals(Arrays.asList("推荐几首安静的歌", "希望可以调字体大小"),
				rowTexts(forum, R.id.forums_refresh_list, R.id.topic_item_title));
		// the server lists it first in that forum too (the forum loaded afresh)
		PlaybackCore.getInstance().subjectCache = null;
		// With subjectCache nulled, this opening reads the forum from the server instead of the
		// cached list.
		BbsForums again = forum(main, 2);
		assertEquals(Arrays.asList("推荐几首安静的歌", "希望可以调字体大小"),
				rowTexts(again, R.id.forums_refresh_list, R.id.topic_item_title));
		// The new post's row shows its author's avatar.
		assertEquals(View.VISIBLE, rows(again, R.id.forums_refresh_list).get(0).findViewById(R.id.topic_item_avatar).getVisibility());
	}

	@Test
	public void postWithAnEmptyTitleIsRefused() throws Exception {
		BbsForums forum = forum(forumTab(true), 0);
		forum.findViewById(R.id.id_bbs_add_post).performClick();
		PostingActivity posting = (PostingActivity) open();

		((EditText) posting.findViewById(R.id.post_org_title)).setText("");
		((EditText) posting.findViewById(R.id.post_org_content)).setText("希望可以加一个夜间模式的开关。");
		posting.findViewById(R.id.bbs_post_submit).performClick();
		Screens.settle(0);
		// The empty title is refused with a toast, and the screen stays open.
		assertEquals("请给话题加个标题", ShadowToast.getTextOfLatestToast());
		assertFalse(posting.isFinishing());
	}
}
