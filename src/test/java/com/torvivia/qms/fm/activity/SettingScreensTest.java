/*
 * Drives the settings screen and the screens it opens through Robolectric, with every ApiRequest
 * base URL pointed at a StandInServer. Before each test, the MessageCenter and PlaybackCore
 * singletons and the shared alert are reset. Each test then reaches settings the way a user would:
 * launch, wait out the splash, decline any update prompt, open the Mine tab and tap its top bar.
 * Every screen reached through next() is recorded in screens, so exit() tears it down whatever the
 * test asserts. Files, favourites and the server version are set up before settings() runs,
 * because the screens read them as they open.
 */
package com.torvivia.qms.fm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.Screens;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The settings screen as the Mine tab opens it, and the screens it opens (disclaimer, partner
 * apps, feedback), against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	/**
	 * Controllers of every screen opened in the current test, in opening order; exit() pauses,
	 * stops and destroys each one in that order.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	@BeforeClass
	public static void server() {
		Screens.startServer();
	}

	@Before
	public void newProcess() throws Exception {
		// Each test gets a fresh server with its default version, so a 9.9.9 server started by an
		// earlier test never reaches the next one.
		useServer(null);
		// Each test is a new app process: the message hub (with no screens of earlier tests on it),
		// the core singleton and the one-alert-at-a-time helper start over on this test's app.
		for (Class<?> singleton : new Class<?>[] {MessageCenter.class, PlaybackCore.class}) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Recreated at once so the core is built on this test's application before any screen asks
		// for it.
		PlaybackCore.getInstance();
		AlertHelper.dialog = null;
		// False makes the splash open the main screen; without it the splash opens the first-run
		// guide instead.
		AppPrefs.setAppFirst(false);
	}

	@After
	public void exit() {
		for (ActivityController<? extends Activity> screen : screens) {
			screen.pause().stop().destroy();
		}
	}

	/** A fresh stand-in server (reporting this latest version, or its own) for all of the app's URLs. */
	private static void useServer(String latestVersion) {
		// A null version leaves the property unset, so the server reports its own version.
		if (latestVersion != null) {
			System.setProperty("standin.version", latestVersion);
		}
		// All four base URLs take the one address start returns, so a request built from any of
		// them reaches this server.
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = ApiRequest.webUrl = StandInServer.start(0);
		// Cleared once the server has started, so a later start without a version is not affected.
		System.clearProperty("standin.version");
	}

	/** The screen that the last one opened. */
	private Activity next() throws Exception {
		// The first settle lets the last screen's pending start be queued; the second lets the new
		// screen finish its own startup and network work before the test reads it.
		Screens.settle(0);
		ActivityController<? extends Activity> screen = Screens.next();
		screens.add(screen);
		Screens.settle(0);
		return screen.get();
	}

	/** Starts the app, answers "no" to an update prompt on the main screen, and opens settings from the Mine tab. */
	private SettingActivity settings() throws Exception {
		Screens.launch();
		// 3000 ms covers the splash delay before it starts the main screen.
		Screens.settle(3000);
		MainActivity main = (MainActivity) next();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// A prompt appears only when the server reports a newer version; its negative button
		// declines it so the Mine tab can be reached.
		if (prompt != null && prompt.isShowing()) {
			prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		main.findViewById(R.id.main_tabs_mine_icon).performClick();
		Screens.settle(0);
		// Tapping the top bar of the Mine tab is what opens SettingActivity.
		main.findViewById(R.id.my_topbar).performClick();
		return (SettingActivity) next();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tap(Activity activity, int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		Screens.settle(0);
	}

	/**
	 * Creates or resizes a file of whole megabytes inside a directory that FileUtil creates if
	 * needed.
	 */
	private static File file(String dir, String name, int megabytes) throws Exception {
		File file = new File(FileUtil.getOrCreateDir(dir), name);
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			// The long constant keeps the product in long arithmetic; for 3 MB the length is 3 ×
			// 1048576 = 3145728 bytes.
			out.setLength(megabytes * 1048576L);
		}
		return file;
	}

	@Test
	public void nightModeToggleFlipsTheStoredModeWithItsToast() throws Exception {
		SettingActivity settings = settings();
		assertTrue(AppPrefs.isOpenLight());
		assertFalse(settings.findViewById(R.id.night_mode_btn).isSelected());

		// The button is tapped first and the whole row second, so both are shown to toggle the
		// same stored mode.
		tap(settings, R.id.night_mode_btn);
		assertFalse(AppPrefs.isOpenLight());
		assertTrue(settings.findViewById(R.id.night_mode_btn).isSelected());
		assertEquals(settings.getString(R.string.night_mode_on), ShadowToast.getTextOfLatestToast());

		tap(settings, R.id.layout_night);
		assertTrue(AppPrefs.isOpenLight());
		assertEquals(settings.getString(R.string.night_mode_off), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cacheSizeIsShownAndClearingKeepsOnlyTheDownloadedFavourites() throws Exception {
		FavoriteInfo favourite = new FavoriteInfo();
		favourite.storyId = 1002;
		favourite.musicId = 202;
		favourite.storyTitle = "小狐狸的冬天";
		// The favourite's musicId 202 matches favouriteMusic's file name, and that file is the one
		// expected to survive clearing.
		FavoriteStorySQLiteDAO.create(favourite);
		File image = file(FileUtil.cacheDir, "0cc175b9c0f1b6a831c399e269772661", 3);
		File music = file(FileUtil.musicDir, "201.mp3", 2);
		File favouriteMusic = file(FileUtil.musicDir, "202.mp3", 1);

		SettingActivity settings = settings();
		// The three files give 3 + 2 + 1 = 6 MB across the cache and music directories, shown with
		// two trailing spaces.
		assertEquals("6M  ", text(settings, R.id.tv_cachesize));

		tap(settings, R.id.layout_clearcach);
		// Clearing finishes after the click returns, so a longer settle comes before the size is
		// read again.
		Screens.settle(1000);
		// The size reads 0M even though the 1 MB favourite file is kept.
		assertEquals("0M  ", text(settings, R.id.tv_cachesize));
		assertEquals(settings.getString(R.string.player_clear_cache_notice), ShadowToast.getTextOfLatestToast());
		assertFalse(image.exists());
		assertFalse(music.exists());
		assertTrue(favouriteMusic.exists());
	}

	@Test
	public void newerServerVersionIsOfferedAndItsDownloadWritesTheApk() throws Exception {
		// Set before settings() so that both the main screen's startup check and the settings
		// check see 9.9.9.
		useServer("9.9.9");
		SettingActivity settings = settings();
		// The screen shows the installed version 1.0, while the server offers 9.9.9.
		assertEquals(settings.getString(R.string.version, "1.0"), text(settings, R.id.tv_version));

		tap(settings, R.id.layout_checkupdate);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(settings.getString(R.string.upgrade_tip), shadowOf(prompt).getTitle().toString());
		assertEquals("新版本：修复了一些问题。", shadowOf(prompt).getMessage().toString());

		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.settle(0);
		// The install intent is the next activity started on the application, and its data path
		// points at the downloaded file.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file name is the down_to_load string followed by the server's version and ".apk".
		assertEquals(settings.getString(R.string.down_to_load) + "9.9.9.apk", apk.getName());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void checkUpdateOnTheLatestVersionSaysSo() throws Exception {
		// The default server reports the app's own version, so only the up-to-date toast is
		// expected.
		SettingActivity settings = settings();
		tap(settings, R.id.layout_checkupdate);
		assertEquals(settings.getString(R.string.update_tip1), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void disclaimerPageLoadsFromTheStandInServer() throws Exception {
		SettingActivity settings = settings();
		tap(settings, R.id.layout_disclaimer);
		DisclaimerActivity disclaimer = (DisclaimerActivity) next();
		assertEquals(settings.getString(R.string.more_disclaimer), text(disclaimer, R.id.activity_title));

		String url = shadowOf((WebView) disclaimer.findViewById(R.id.contact_us_web)).getLastLoadedUrl();
		// The page URL adds a d query parameter to the web base URL; the test then fetches that
		// exact URL itself to confirm the server answers 200 with the disclaimer text.
		assertTrue(url, url.startsWith(ApiRequest.webUrl + "/disclaimer.html?d="));
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		try (InputStream in = page.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("免责声明"));
		}

		tap(disclaimer, R.id.back_btn);
		assertTrue(disclaimer.isFinishing());
	}

	@Test
	public void browserOpensThePageTheServerNamesForItsType() throws Exception {
		// Started directly rather than from settings; weibo_type 2 selects the title and page
		// checked below.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("weibo_type", 2);
		ActivityController<BrowserActivity> screen = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
		screens.add(screen);
		Screens.settle(0);
		BrowserActivity browser = screen.get();
		assertEquals(browser.getString(R.string.app_wexin), text(browser, R.id.title));
		// apiBaseUrl and webUrl hold the same address here, so this check cannot tell which of
		// them the screen used.
		assertEquals(ApiRequest.apiBaseUrl + "/media/about.html",
				shadowOf((WebView) browser.findViewById(R.id.myWeb)).getLastLoadedUrl());
	}

	@Test
	public void partnerAppsListTheServersAdsAlsoAfterARefreshAndATapOpensTheLink() throws Exception {
		SettingActivity settings = settings();
		tap(settings, R.id.layout_partner_friend);
		ADActivity partners = (ADActivity) next();
		ListView list = (ListView) partners.findViewById(android.R.id.list);
		// The server's partner list holds two entries.
		assertEquals(2, list.getAdapter().getCount());

		// pull the list down: the partner apps are fetched again
		View pull = partners.findViewById(R.id.pull_refresh_list);
		// All three events share one timestamp; the drag goes down from y 10 to 400 and is
		// released at 1000.
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
		Screens.settle(0);
		tap(partners, R.id.back);
		assertTrue(partners.isFinishing());

		// opened again, the screen shows the refreshed list
		tap(settings, R.id.layout_partner_friend);
		partners = (ADActivity) next();
		list = (ListView) partners.findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// getView builds the row for the second entry, and clicking its image starts a VIEW intent
		// for the entry's link.
		list.getAdapter().getView(1, null, list).findViewById(R.id.img_software).performClick();
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(ApiRequest.apiBaseUrl + "/media/about.html", link.getDataString());
	}

	@Test
	public void feedbackRowOpensTheFeedbackScreenWhoseTextReachesTheServerAndEmptyOrTooLongTextIsRefused() throws Exception {
		SettingActivity settings = settings();
		tap(settings, R.id.layout_contact);
		FeedbackActivity feedback = (FeedbackActivity) next();
		EditText input = (EditText) feedback.findViewById(R.id.feedback_input_edit);
		// The counter shows how many of 200 characters are left.
		assertEquals("200", text(feedback, R.id.feedback_input_count));

		tap(feedback, R.id.feedback_sure);
		assertEquals(feedback.getString(R.string.empty_feedback), ShadowToast.getTextOfLatestToast());

		// The text is 201 copies of one character, so the counter reads 200 − 201 = −1.
		input.setText(new String(new char[201]).replace('\0', '好'));
		assertEquals("-1", text(feedback, R.id.feedback_input_count));
		tap(feedback, R.id.feedback_sure);
		assertEquals(feedback.getString(R.string.feedback_too_long), ShadowToast.getTextOfLatestToast());
		// A refused text leaves the screen open.
		assertFalse(feedback.isFinishing());

		input.setText("故事很好听，希望多一些睡前故事。");
		// The text has 16 characters, so the counter reads 200 − 16 = 184.
		assertEquals("184", text(feedback, R.id.feedback_input_count));
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Output printed while the feedback is sent is captured here. The finally block restores
		// System.out even if the tap throws.
		System.setOut(new PrintStream(console, true, "UTF-8"));
		try {
			tap(feedback, R.id.feedback_sure);
		} finally {
			System.setOut(out);
		}
		assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		// The captured line names user 0 and carries the exact text that was sent.
		assertTrue(console.toString("UTF-8").contains("feedback from user 0: 故事很好听，希望多一些睡前故事。"));
	}
}
