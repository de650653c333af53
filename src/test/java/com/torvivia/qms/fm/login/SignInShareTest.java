/*
 * Drives the app's real screens on Robolectric against a local API server, then checks the outcome
 * in AppPrefs and UserPrefs, through ApiManager calls, or with raw HTTP. Screens.startServer runs
 * once for the class. Each @Before points all three ApiRequest base URLs at a new StandInServer on
 * a free port and drops the static state that would otherwise carry over between tests. Tests
 * click views and then call Screens.settle so the work the click queued has run before anything is
 * asserted. Every activity controller a test opens goes into screens, so @After can shut them all
 * down.
 */
package com.torvivia.qms.fm.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvivia.net.ApiManager;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.net.json.objects.IdHolder;
import com.torvivia.net.json.objects.StoryItem;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.Screens;
import com.torvivia.qms.fm.activity.MainActivity;
import com.torvivia.qms.fm.activity.ShareStoryActivity;
import com.torvivia.qms.fm.activity.SupportBeiwo;
import com.torvivia.qms.fm.activity.player.SharePanel;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;
import com.torvivia.qms.fm.weibo.WeiboManager;

import com.tencent.connect.b.r;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StandinAccount;

/**
 * Sign-in (QQ, Sina Weibo), registration, the silent sign-in at start and sharing, from the app's
 * own screens through the SDK stand-ins (which sign in StandinAccount) and the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInShareTest {

	/**
	 * Every controller opened by start(), next() or a test, in the order opened, so exit() can
	 * take each through pause, stop and destroy.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	@BeforeClass
	public static void server() {
		// Runs once before all tests and before the first @Before; the per-test API server is
		// started separately in newProcess.
		Screens.startServer();
	}

	@Before
	public void newProcess() throws Exception {
		// a fresh server and fresh singletons per test: each test is a new app process
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = StandInServer.start(0);
		// getDeclaredField finds the private static field, and nulling it means the
		// PlaybackCore.getInstance call below builds its instance during this test.
		reset(PlaybackCore.class, "instance");
		reset(WeiboManager.class, "instance");
		// no QQ session on the device yet (the stand-in keeps its sessions in a static map)
		Field sessions = r.class.getDeclaredField("instances");
		// The map field is private, so it is made accessible before get(null) reads it as a
		// static.
		sessions.setAccessible(true);
		((Map<?, ?>) sessions.get(null)).clear();
		// These statics are assigned directly because, unlike the two above, they are visible from
		// this package.
		QqAuthManager.instance = null;
		QqAuthManager.qqAuth = null;
		WeiboAuth.instance = null;
		PlaybackCore.getInstance();
		AppPrefs.setAppFirst(false);
	}

	/**
	 * Nulls a static field found with getDeclaredField, which sees only fields declared on that
	 * exact class, not inherited ones; set(null, ...) works only for a static field and throws
	 * NullPointerException for an instance field.
	 */
	private static void reset(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	@After
	public void exit() {
		// Goes in opening order; if one controller throws, the ones after it are not shut down.
		for (ActivityController<? extends Activity> screen : screens) {
			screen.pause().stop().destroy();
		}
	}

	/**
	 * Settles before Screens.next so the click's queued work has run, and settles again afterwards
	 * so the new screen's own startup has run before the caller reads it. Registering it in
	 * screens ensures exit() destroys it.
	 */
	private ActivityController<? extends Activity> next() throws Exception {
		Screens.settle(0);
		ActivityController<? extends Activity> screen = Screens.next();
		screens.add(screen);
		Screens.settle(0);
		return screen;
	}

	/** Starts the app from the launcher and returns the main screen. */
	private MainActivity start() throws Exception {
		// The launcher screen is registered first so exit() also destroys it; the 3000 passed to
		// settle comes before next() takes the screen it opened.
		screens.add(Screens.launch());
		Screens.settle(3000);
		return (MainActivity) next().get();
	}

	/** The Mine tab's login button, then one of the two buttons of the login dialog. */
	private MainActivity signIn(int dialogButton) throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.main_tabs_mine_icon).performClick();
		Screens.settle(0);
		main.findViewById(R.id.mine_fragment_tab_holder_login_btn).performClick();
		// There is no settle between the two clicks, so the login dialog has to be showing as soon
		// as the login button's click returns. The confirm button leads to QQ and the cancel
		// button to Sina Weibo, as the tests show.
		ShadowDialog.getLatestDialog().findViewById(dialogButton).performClick();
		Screens.settle(0);
		return main;
	}

	private static String text(Activity activity, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if the
		// id is not in the activity's layout.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void qqSignInFromTheMineTabStoresTheAccountAndShowsItsNickname() throws Exception {
		MainActivity main = signIn(R.id.fragment_login_btn_confirm);

		assertEquals(StandinAccount.nickname, text(main, R.id.name_2));
		assertEquals("QQ", AppPrefs.getRegisterPlatform());
		assertTrue(UserPrefs.isLoginStarted());
		// the new account (after the four seed accounts) can sign in again with what is stored
		assertEquals(105, AppPrefs.getUserId());
		// Uses the stored id as a string, an empty second argument and the stored password; a
		// successful login response comes back as a StoryItem.
		assertTrue(ApiManager.getInstance().login("105", "", AppPrefs.getPassword()) instanceof StoryItem);
	}

	@Test
	public void aTakenNicknameAsksForAnotherAndRegistersIt() throws Exception {
		// someone else on the server already has the stand-in account's nickname
		ApiManager.getInstance().registerByOpen("other", "sina-200", "SINA", StandinAccount.nickname, 1);

		// Because the nickname is already taken, signing in stops at the nickname dialog, and the
		// login is not marked as started until a free name has been confirmed.
		MainActivity main = signIn(R.id.fragment_login_btn_confirm);
		Dialog nickname = ShadowDialog.getLatestDialog();
		assertTrue(nickname.isShowing());
		assertEquals(main.getString(R.string.fragment_nickname_unable), ((TextView) nickname.findViewById(R.id.nick_exist_hint_id2)).getText().toString());
		assertFalse(UserPrefs.isLoginStarted());

		((EditText) nickname.findViewById(R.id.nick_edit_id2)).setText("小鱼儿");
		// Confirming with an unused name completes the registration: the dialog closes, and the
		// Mine tab shows the new name.
		nickname.findViewById(R.id.nick_btn_ok_id2).performClick();
		Screens.settle(0);

		assertFalse(nickname.isShowing());
		assertEquals("小鱼儿", text(main, R.id.name_2));
		// The platform stays the one whose button started the sign-in, even though the account was
		// finished through the nickname dialog.
		assertEquals("QQ", AppPrefs.getRegisterPlatform());
	}

	@Test
	public void sinaSignInFromTheMineTabStoresTheAccountAndShowsItsNickname() throws Exception {
		MainActivity main = signIn(R.id.fragment_login_btn_cancel);

		assertEquals(StandinAccount.nickname, text(main, R.id.name_2));
		assertEquals("SINA", AppPrefs.getRegisterPlatform());
		// The id is 105 again, not 106, because @Before started a new server, so this test's
		// account is again the first one added after the seeds.
		assertEquals(105, AppPrefs.getUserId());
	}

	@Test
	public void aStoredAccountSignsInAgainAtStartAndItsTokenGoesWithTheRequests() throws Exception {
		// A complete stored account (id, name, password, platform) is written before launch, so
		// start() must sign in on its own without any tap.
		AppPrefs.setUserId(102);
		AppPrefs.setUserName("小鹿");
		AppPrefs.setPassword("xl2015");
		AppPrefs.setRegisterPlatform("SINA");

		start();

		assertTrue(UserPrefs.isLoginStarted());
		// the notification count needs a signed-in token (a guest token gets status 1002)
		assertEquals(1, ((IdHolder) ApiManager.getInstance().countNotify()).id);
	}

	/** The reader's share panel for story 1001, its "share story" button, and the compose screen it opens. */
	private ShareStoryActivity composeScreen(MainActivity main) throws Exception {
		// Only the id, title and author are filled in; the compose screen and the forward count
		// both use story 1001.
		ViewMusicDataInfo story = new ViewMusicDataInfo();
		story.storyId = 1001;
		story.storyTitle = "站台";
		story.author = "晚风";
		LinearLayout buttons = (LinearLayout) main.getLayoutInflater().inflate(R.layout.share_panel_buttons, null);
		// The SharePanel object is not kept: the test relies on its constructor wiring the
		// inflated buttons, whose click then starts the compose screen that next() picks up.
		new SharePanel(buttons, story, main, null);
		buttons.findViewById(R.id.share_story_button).performClick();
		return (ShareStoryActivity) next().get();
	}

	private static int forwards(int storyId) throws Exception {
		// Asks the server directly instead of going through ApiManager; setDoOutput turns the
		// request into a POST whose form body carries the current token and the story id.
		HttpURLConnection c = (HttpURLConnection) new URL(ApiRequest.domain + "/qms/ws/story/getStory.json").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("token=" + DeviceInfo.token + "&storyId=" + storyId).getBytes("UTF-8"));
		try (InputStream in = c.getInputStream()) {
			// Reads response.story.forwards from the JSON reply; a missing key makes getJSONObject
			// or getInt throw, which fails the test.
			return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("response").getJSONObject("story").getInt("forwards");
		}
	}

	@Test
	public void aTextSharedToSinaShowsTheSuccessToastAndTheServerCountsTheForward() throws Exception {
		MainActivity main = start();
		ShareStoryActivity share = composeScreen(main);
		// The share type label defaults to Sina Weibo before anything is typed.
		assertEquals(main.getString(R.string.send_weibo), text(share, R.id.share_type_text_view));
		int before = forwards(1001);

		((EditText) share.findViewById(R.id.interact_edit)).setText("睡前听的好故事");
		share.findViewById(R.id.interact_send).performClick();
		Screens.settle(0);

		assertEquals(main.getString(R.string.add_story_success), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		// The count is taken before sending and again after, so one successful share gives before
		// + 1.
		assertEquals(before + 1, forwards(1001));
	}

	@Test
	public void aTextOverTheLimitIsRefusedAndNotSent() throws Exception {
		MainActivity main = start();
		ShareStoryActivity share = composeScreen(main);

		// 72 Chinese characters, over the 70 GBK width units a Weibo share takes
		((EditText) share.findViewById(R.id.interact_edit)).setText("很".repeat(72));
		// The counter shows the units still left: 70 minus 72 characters, each counting as one
		// unit, gives -2.
		assertEquals("-2", text(share, R.id.interact_word_count));
		share.findViewById(R.id.interact_send).performClick();
		Screens.settle(0);

		assertEquals(share.getString(R.string.error_status_content_too_long, 70), ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());
		// The screen stays open, and the send button still shows its idle label, so nothing was
		// sent.
		assertEquals(share.getString(R.string.send_weibo), text(share, R.id.interact_send));
	}

	@Test
	public void thePromoShareToSinaPostsTheBundledPicture() throws Exception {
		MainActivity main = start();
		// setup() runs the activity through create, start, resume and visible directly, without a
		// click, and adding it to screens lets exit() destroy it.
		ActivityController<SupportBeiwo> support = Robolectric.buildActivity(SupportBeiwo.class, new Intent(main, SupportBeiwo.class)).setup();
		screens.add(support);

		support.get().findViewById(R.id.support_beiwo_share).performClick();
		// The popup's content view is not part of the activity's view tree, so the private
		// sharePopup field is read by reflection to reach its Weibo button.
		Field popup = SupportBeiwo.class.getDeclaredField("sharePopup");
		popup.setAccessible(true);
		((PopupWindow) popup.get(support.get())).getContentView().findViewById(R.id.pop_share_wb).performClick();
		Screens.settle(0);

		assertEquals(main.getString(R.string.add_story_success), ShadowToast.getTextOfLatestToast());
		try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("sina_share.jpg")) {
			// The share must first copy the bundled asset to appDir/sina_share; this comparison
			// proves the copy matches the asset byte for byte.
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(FileUtil.appDir, "sina_share").toPath()));
		}
	}
}
