/*
 * Drives the Mine tab and the screens reached from it under Robolectric. Each test checks both
 * what a screen shows and, through direct ApiManager calls, what the server stored. Every test
 * gets a fresh StandInServer and a new PlaybackCore singleton, set by reflection, so nothing from
 * an earlier test's app carries over. Signing in means writing the account into AppPrefs before
 * Screens.launch. Screens are reached by clicks and Screens.next with Screens.settle between
 * steps, and every screen started is recorded so @After can take it down.
 */
package com.torvivia.qms.fm.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.net.ApiManager;
import com.torvivia.net.api.ApiRequest;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.net.json.objects.UserInfo;
import com.torvivia.net.json.objects.reply.Notify;
import com.torvivia.net.json.objects.reply.PagedResult;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.Screens;
import com.torvivia.qms.fm.activity.EditUserInforActivity;
import com.torvivia.qms.fm.activity.MainActivity;
import com.torvivia.qms.fm.activity.MessageActivity;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.activity.NewUserSpaceActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Md5Util;
import com.torvivia.qms.fm.view.wheel.WheelView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer;

/**
 * The Mine tab and the screens it and the lists open (user space, profile editing, notifications),
 * from the main screen, against the stand-in API server. Account 102 (小鹿) has the stories 1002,
 * 1004 and 1010 as favourites and one unread notification; account 101 (晚风) is an author.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

	/**
	 * This holds every controller started through next() or built by hand. exit() walks each of
	 * them to destroy, so no screen outlives its test.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * The main screen is kept so a test can take it through pause, stop and restart and see it
	 * reload.
	 */
	private ActivityController<? extends Activity> mainScreen;

	@BeforeClass
	public static void server() {
		Screens.startServer();
	}

	@Before
	public void newProcess() throws Exception {
		// a fresh server per test: the tests change the accounts' favourites, profile and notifications
		ApiRequest.apiBaseUrl = ApiRequest.domain = ApiRequest.cdnUrl = StandInServer.start(0);
		// Each test is a new app process: the core singleton starts over on this test's app.
		Field instance = PlaybackCore.class.getDeclaredField("instance");
		// setAccessible lets the field be written whatever its declared access. Setting it to null
		// makes getInstance() build a new core.
		instance.setAccessible(true);
		instance.set(null, null);
		// The new core is created at once, before the app starts.
		PlaybackCore.getInstance();
		// The app is marked as already launched, so it opens as for a returning user.
		AppPrefs.setAppFirst(false);
	}

	@After
	public void exit() {
		for (ActivityController<? extends Activity> screen : screens) {
			// Each screen goes through pause, stop and destroy in that order, the order its
			// lifecycle requires.
			screen.pause().stop().destroy();
		}
	}

	/** Starts the app (signed in again with the stored account when there is one) and opens the Mine tab. */
	private MainActivity mineTab(int userId, String password) throws Exception {
		// A userId of 0 means signed out, and no account is stored.
		if (userId != 0) {
			AppPrefs.setUserId(userId);
			AppPrefs.setPassword(password);
			AppPrefs.setRegisterPlatform("Sina");
		}
		Screens.launch();
		Screens.settle(3000);
		// The main screen's controller is kept in mainScreen for later lifecycle steps and is also
		// recorded in screens.
		mainScreen = next();
		MainActivity main = (MainActivity) mainScreen.get();
		main.findViewById(R.id.main_tabs_mine_icon).performClick();
		Screens.settle(0);
		return main;
	}

	/** The screen that the last one opened. */
	private ActivityController<? extends Activity> next() throws Exception {
		Screens.settle(0);
		ActivityController<? extends Activity> screen = Screens.next();
		// Each screen is recorded here so exit() destroys it after the test.
		screens.add(screen);
		Screens.settle(0);
		return screen;
	}

	private static Adapter rows(Activity activity, int listId) {
		// The cast needs the list to have a header or footer, which wraps the adapter in a
		// HeaderViewListAdapter. The wrapped adapter holds only data items, so its positions start
		// at 0 without the header.
		return ((HeaderViewListAdapter) ((ListView) activity.findViewById(listId)).getAdapter()).getWrappedAdapter();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> favouriteTitles(Adapter rows) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			// The cast assumes a favourites list, whose items are FavoriteInfo objects.
			titles.add(((FavoriteInfo) rows.getItem(i)).storyTitle);
		}
		return titles;
	}

	@Test
	public void signedOutTheGatedTabsAskToSignInAndTheDeviceFavouritesShow() throws Exception {
		// This favourite goes into the device database before launch, so the signed-out Mine list
		// shows it.
		FavoriteInfo stored = new FavoriteInfo();
		stored.storyId = 1005;
		stored.storyTitle = "雨夜的书店";
		FavoriteStorySQLiteDAO.create(stored);

		MainActivity main = mineTab(0, null);

		assertEquals(View.VISIBLE, main.findViewById(R.id.mine_fragment_tab_holder_login_btn).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.name_2).getVisibility());
		assertEquals(List.of("雨夜的书店"), favouriteTitles(rows(main, R.id.mine_listview_1)));

		// The stories button is gated, so when signed out it opens the sign-in dialog and leaves
		// the second list hidden.
		main.findViewById(R.id.mine_fragment_btn_story).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		assertNotNull(login.findViewById(R.id.fragment_login_btn_confirm));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.mine_listview_2).getVisibility());
	}

	@Test
	public void signedInTheHeaderAndFavouritesComeFromTheServerAndATapOpensTheReader() throws Exception {
		MainActivity main = mineTab(102, "xl2015");

		assertEquals("小鹿", text(main, R.id.name_2));
		assertEquals("四川 成都", text(main, R.id.sign_3));
		// getCreatedFromResId gives the drawable resource the avatar was built from, here the male
		// default icon.
		assertEquals(R.drawable.bw_my_icon_male1,
				shadowOf(((ImageView) main.findViewById(R.id.my_account_image3)).getDrawable()).getCreatedFromResId());
		// The badge shows the account's one unread notification.
		assertEquals("1", text(main, R.id.mine_message_notification_1));
		Adapter favourites = rows(main, R.id.mine_listview_1);
		assertEquals(List.of("站台", "妈妈的菜谱", "去海边的火车"), favouriteTitles(favourites));

		ListView list = (ListView) main.findViewById(R.id.mine_listview_1);
		// ListView positions count the header at 0, so position 2 is the second favourite, story
		// 1004.
		list.performItemClick(null, 2, 0);
		Screens.settle(0);
		// getNextStartedActivity takes the recorded intent out of the queue, so it is read only
		// once.
		Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewStoryActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(1004, reader.getIntExtra("storyStoryId", 0));
	}

	@Test
	public void removingAFavouriteDropsItFromTheListTheDeviceAndTheServer() throws Exception {
		MainActivity main = mineTab(102, "xl2015");
		ListView list = (ListView) main.findViewById(R.id.mine_listview_1);

		// long-press the first row (row 0 is the header) and pick the dialog's only item
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		// Item 0 of the dialog removes the favourite. Row 1 was 站台, which is story 1010.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		Screens.settle(0);

		assertEquals(List.of("妈妈的菜谱", "去海边的火车"), favouriteTitles(rows(main, R.id.mine_listview_1)));
		assertEquals(main.getString(R.string.str_out_collected), ShadowToast.getTextOfLatestToast());
		// The removal also reaches the device database.
		assertFalse(FavoriteStorySQLiteDAO.isExist(1010));
		// The server is queried directly, and two of the three favourites remain.
		ReplyPage onServer = (ReplyPage) ApiManager.getInstance().getFavouriteStoriesByUserV3(102, 0, "", 20);
		assertEquals(2, onServer.replies.size());
	}

	@Test
	public void anotherUsersSpaceShowsTheirHeaderAndWorks() throws Exception {
		// the user object that a comment or a forum reply carries
		UserInfo author = (UserInfo) ((ItemList<?>) ApiManager.getInstance().getUsers(101)).get(0);
		// The user travels as a Serializable under send_use_key, inside a Bundle under
		// send_use_bound.
		Bundle bundle = new Bundle();
		bundle.putSerializable("send_use_key", author);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewUserSpaceActivity.class)
				.putExtra("send_use_bound", bundle);
		// The screen is built directly instead of through a click, and setup() takes it through
		// create, start and resume.
		ActivityController<NewUserSpaceActivity> screen = Robolectric.buildActivity(NewUserSpaceActivity.class, intent).setup();
		screens.add(screen);
		Screens.settle(0);
		NewUserSpaceActivity space = screen.get();

		assertEquals("晚风", text(space, R.id.user_profile_name));
		assertEquals("浙江 杭州", text(space, R.id.user_profile_region));
		ViewPager pager = (ViewPager) space.findViewById(R.id.pager);
		// The pager has two pages, and page 1 lists the works.
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		Screens.settle(0);
		Adapter works = rows(space, R.id.listView);
		assertEquals(6, works.getCount());
	}

	@Test
	public void editingTheNicknameRegionAndAvatarChangesTheServerAndTheHeader() throws Exception {
		MainActivity main = mineTab(102, "xl2015");
		main.findViewById(R.id.mine_container_4).performClick();
		EditUserInforActivity edit = (EditUserInforActivity) next().get();
		// The edit screen opens with the current nickname.
		assertEquals("小鹿", text(edit, R.id.user_nickname));

		// an empty nickname is refused before anything is sent
		edit.findViewById(R.id.edit_nickname).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		// Saving with the field left untouched triggers the empty-nickname toast.
		input.findViewById(R.id.save_nickname).performClick();
		Screens.settle(0);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

		edit.findViewById(R.id.edit_nickname).performClick();
		input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.nick_name_edittext)).setText("小鹿鹿");
		input.findViewById(R.id.save_nickname).performClick();
		Screens.settle(0);
		assertEquals("小鹿鹿", text(edit, R.id.user_nickname));

		// turn the province wheel to 浙江 (11 rows down); the city wheel follows it
		edit.findViewById(R.id.edit_region).performClick();
		Screens.settle(0);
		WheelView provinces = (WheelView) edit.findViewById(R.id.edit_region_province);
		// The row height comes from the wheel's first child. It is at least 1 so the touch offsets
		// below never all collapse to zero when layout reports a height of 0.
		int row = Math.max(1, provinces.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		// The touch goes down 11 rows in, plus 5 px, and is dragged up to y = 5, so the wheel
		// moves 11 rows. With a 40 px row, the press is at y = 445.
		provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 11 * row + 5, 0));
		provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 5, 0));
		provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 5, 0));
		// Confirming takes the province and the first city the city wheel shows for it.
		edit.findViewById(R.id.region_confirm).performClick();
		Screens.settle(0);
		// The edit screen shows the region as province and city joined by a comma, while the Mine
		// header below uses a space.
		assertEquals("浙江,绍兴", text(edit, R.id.user_region));

		// an avatar picked from the gallery (the picker writes the cropped image where it was asked to)
		edit.findViewById(R.id.play_list_panel_avt).performClick();
		// The first click opens the avatar panel, and user_photo then starts the picker for a
		// result.
		edit.findViewById(R.id.user_photo).performClick();
		// The intent is taken from Robolectric's record of startActivityForResult; no picker
		// actually runs.
		Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
		// A 16×16 image with one pixel set is written through ImageIO, so the file holds real JPEG
		// bytes that are compared byte for byte at the end.
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		image.setRGB(3, 4, 0x336699);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		Uri output = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(output.getPath()).toPath(), jpeg.toByteArray());
		// The data intent is null, so the screen reads the image from the EXTRA_OUTPUT file it
		// named itself.
		shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, null);
		Screens.settle(0);

		UserInfo onServer = (UserInfo) ((ItemList<?>) ApiManager.getInstance().getUsers(102)).get(0);
		assertEquals("小鹿鹿", onServer.nickname);
		assertEquals("浙江", onServer.province);
		assertEquals("绍兴", onServer.city);
		// The server serves the uploaded file under the domain plus its media path.
		assertEquals(ApiRequest.domain + "/media/upload-1.jpg", onServer.avatarUrl);

		// back on the Mine tab the header shows the new profile, the avatar fetched from the server
		edit.finish();
		// The main screen is walked back to resumed, as on returning from the edit screen, so it
		// reloads the profile.
		mainScreen.pause().stop().restart().start().resume();
		Screens.settle(0);
		assertEquals("小鹿鹿", text(main, R.id.name_2));
		assertEquals("浙江 绍兴", text(main, R.id.sign_3));
		// The avatar's cache file in cacheDir is named by the MD5 hex of its URL. Equal bytes show
		// the image was fetched from the server and saved there.
		File header = new File(FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(onServer.avatarUrl), ""));
		assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(header.toPath()));
	}

	@Test
	public void notificationsShowAndClearingEmptiesThemOnTheServer() throws Exception {
		MainActivity main = mineTab(102, "xl2015");
		// The badge shows one unread notification before the list is opened.
		assertEquals("1", text(main, R.id.mine_message_notification_1));

		main.findViewById(R.id.mine_container_5).performClick();
		MessageActivity messages = (MessageActivity) next().get();
		Adapter rows = rows(messages, R.id.message_list);
		// The list holds that one notification, with its content.
		assertEquals(1, rows.getCount());
		assertEquals("谢谢大家喜欢。", ((Notify) rows.getItem(0)).content);

		messages.findViewById(R.id.message_clear).performClick();
		Screens.settle(0);
		// Clearing empties the list on the screen.
		assertEquals(0, rows(messages, R.id.message_list).getCount());
		// The server is queried directly and has no notifications left.
		PagedResult onServer = (PagedResult) ApiManager.getInstance().getNotifyList(1, 10);
		assertEquals(0, onServer.pages.size());
	}
}
