/*
 * Runs the app's start chain under Robolectric as the launcher would: the splash is launched,
 * given three seconds, and the screen it opens becomes screen. Which screen follows depends on
 * state set before launch. The first-run flag chooses between the guide and the main screen, and a
 * missing network brings an alert first. Stored sign-in details lead to an unread badge, and a
 * newer server version leads to an update prompt. The PlaybackCore singleton survives between
 * tests and is initialized again only when this test's application lacks its receiver.
 */
package com.torvivia.qms.fm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvivia.net.api.ApiRequest;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.Screens;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;

import standin.StandInServer;

/**
 * The start chain as the launcher runs it: splash, first-run guide, main screen; the app talks to
 * the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

	/**
	 * The screen the test ends on; exit() destroys it if set, and any other screen a test holds
	 * must be destroyed by that test.
	 */
	private ActivityController<? extends Activity> screen;

	@BeforeClass
	public static void server() {
		// ApiRequest may have been loaded already by another test class in this class loader.
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = Screens.startServer();
	}

	@Before
	public void newProcess() {
		// Each test is a new app; the core singleton (kept by the class loader) takes it up as a new
		// process would.
		PlaybackCore core = PlaybackCore.getInstance();
		// Looks for the core's receiver of the next-track action on this test's application, so
		// initialize runs only when it is missing and never twice for one application.
		boolean registered = false;
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			registered |= receiver.getIntentFilter().hasAction("com.aiting.music.play.next.music");
		}
		if (!registered) {
			core.initialize();
		}
	}

	@After
	public void exit() {
		if (screen != null) {
			screen.pause().stop().destroy();
		}
	}

	/** Launcher → splash → (3 s) → the screen the splash opens. */
	private Activity afterSplash() throws Exception {
		Screens.launch();
		// Three seconds covers the splash delay.
		Screens.settle(3000);
		screen = Screens.next();
		Screens.settle(0);
		return screen.get();
	}

	@Test
	public void onlineStartFetchesAndOpensMainScreenWithTabsFollowingThePages() throws Exception {
		AppPrefs.setAppFirst(false);
		MainActivity main = (MainActivity) afterSplash();

		// home data and the splash image came from the server
		assertEquals(View.GONE, main.findViewById(R.id.loading_layout).getVisibility());
		assertTrue(new File(AppPrefs.getDefaultLoginImgPath()).isFile());

		ViewPager pages = (ViewPager) main.findViewById(R.id.view_pager);
		// There are four pages, and the start is page 1 with its tab selected; paging and tab
		// clicks both move the selection.
		assertEquals(4, pages.getAdapter().getCount());
		assertEquals(1, pages.getCurrentItem());
		assertTrue(main.findViewById(R.id.main_tabs_newlates_icon).isSelected());
		pages.setCurrentItem(2, false);
		assertTrue(main.findViewById(R.id.main_tabs_bbs_icon).isSelected());
		assertFalse(main.findViewById(R.id.main_tabs_newlates_icon).isSelected());
		main.findViewById(R.id.main_tabs_mine_icon).performClick();
		assertEquals(3, pages.getCurrentItem());
		assertTrue(main.findViewById(R.id.main_tabs_mine_icon).isSelected());
	}

	@Test
	public void backOnTheMainScreenOrTheSplashAsksBeforeLeaving() throws Exception {
		AppPrefs.setAppFirst(false);
		Activity main = afterSplash();
		// Kept aside because screen is reused for the relaunched splash; the finally destroys it,
		// since exit() handles only screen.
		ActivityController<? extends Activity> mainScreen = screen;
		screen = Screens.launch();
		try {
			for (Activity shown : new Activity[] {main, screen.get()}) {
				shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				// Back on either screen shows an exit dialog instead of finishing. The dialog is
				// dismissed so it is no longer showing when the splash is checked.
				AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
				assertTrue(exit.isShowing());
				assertFalse(shown.isFinishing());
				exit.dismiss();
			}
		} finally {
			mainScreen.pause().stop().destroy();
		}
	}

	@Test
	public void offlineStartOffersSettingsOrContinuesOnTheMineTab() throws Exception {
		AppPrefs.setAppFirst(false);
		Context app = RuntimeEnvironment.getApplication();
		// A null active network makes the app see no connection at all.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Screens.launch();
		Screens.settle(3000);

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.network_fail_title), shadowOf(alert).getTitle().toString());
		// The negative button carries on without a network, to the main screen on its Mine tab.
		alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.settle(0);
		screen = Screens.next();
		Screens.settle(0);

		MainActivity main = (MainActivity) screen.get();
		assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
		assertTrue(main.findViewById(R.id.main_tabs_mine_icon).isSelected());
		assertEquals(View.GONE, main.findViewById(R.id.loading_layout).getVisibility());
	}

	@Test
	public void firstRunGuideDotsFollowThePagesAndItsButtonOpensTheFirstTab() throws Exception {
		// setAppFirst is not called here, so the splash opens the guide rather than the main
		// screen.
		WelcomeActivity guide = (WelcomeActivity) afterSplash();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.guide_viewgroup);
		assertEquals(3, pages.getAdapter().getCount());
		// The dot of the current page is the disabled one; moving to page 2 disables dot 2 and
		// enables dot 0 again.
		assertFalse(dots.getChildAt(0).isEnabled());

		pages.setCurrentItem(2, false);
		Screens.settle(0);
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());

		// Screens.click finds the guide's button by its text.
		Screens.click(guide, guide.getString(R.string.guide_go_main));
		screen = Screens.next();
		Screens.settle(0);
		MainActivity main = (MainActivity) screen.get();
		assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
		assertTrue(main.findViewById(R.id.main_tabs_hot_icon).isSelected());
	}

	@Test
	public void signedInUserSeesTheUnreadCountOfTheServerOnTheBadge() throws Exception {
		// signed in on an earlier run: the main screen signs in again, the next resume asks for the count
		AppPrefs.setAppFirst(false);
		// These three values act as a sign-in from an earlier run.
		AppPrefs.setUserId(102);
		AppPrefs.setPassword("xl2015");
		AppPrefs.setRegisterPlatform("Sina");
		MainActivity main = (MainActivity) afterSplash();
		TextView badge = (TextView) main.findViewById(R.id.main_message_count_text);

		// Pausing and resuming makes the main screen ask the server for the unread count.
		screen.pause().resume();
		Screens.settle(0);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
	}

	@Test
	public void newerServerVersionPromptsForTheUpdate() throws Exception {
		// The class server's three URLs are saved, and the finally block restores them so later
		// tests go back to that server.
		String[] base = {ApiRequest.apiBaseUrl, ApiRequest.domain, ApiRequest.cdnUrl};
		System.setProperty("standin.version", "9.9.9");
		// A second server reporting 9.9.9, used only by this test.
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = StandInServer.start(0);
		System.clearProperty("standin.version");
		try {
			AppPrefs.setAppFirst(false);
			MainActivity main = (MainActivity) afterSplash();

			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(prompt.isShowing());
			assertEquals(main.getString(R.string.alert_tips_share_This_time), shadowOf(prompt).getTitle().toString());
			assertEquals("新版本：修复了一些问题。", shadowOf(prompt).getMessage().toString());
		} finally {
			ApiRequest.apiBaseUrl = base[0];
			ApiRequest.domain = base[1];
			ApiRequest.cdnUrl = base[2];
		}
	}
}
