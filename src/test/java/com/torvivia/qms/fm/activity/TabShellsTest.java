/*
 * Drives the two tab shells through Robolectric against the API server started once for the class,
 * with a fresh app process set up before each test. The shadows in @Config let the framework's own
 * TabActivity, ActivityGroup and TabHost code run, while TabActivities takes over
 * LocalActivityManager: each tab's activity is built with Robolectric and its window is handed
 * back to the TabHost. Every screen a test builds goes into screens, so exit can tear it down.
 * tab() taps a tab, lets pending work run with Screens.settle and reads the shell's current
 * activity; shows() then checks the texts on screen.
 */
package com.torvivia.qms.fm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import com.torvivia.net.ApiManager;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.Screens;
import com.torvivia.qms.fm.activity.bbs.BbsActivity;
import com.torvivia.qms.fm.activity.bbs.BbsListActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older tab shells (MainTabActivity, TabsFragmentsActivity) as the host starts them, with each
 * tab's screen showing what the stand-in API server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabShellsTest.RealActivityGroup.class, TabShellsTest.RealTabActivity.class,
		TabShellsTest.RealTabHost.class, TabShellsTest.RealTabSpec.class, TabShellsTest.TabActivities.class})
public class TabShellsTest {

	// Robolectric stands fakes in for TabActivity and TabHost that hold no tab content and can't
	// run a tab's activity. These let the real classes run; the activity a tab asks for is started
	// the way Robolectric starts any activity, and its window goes into the tab.
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	// Mirrors TabActivity extending ActivityGroup, so the shell keeps ShadowActivity's behaviour
	// through RealActivityGroup.
	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	// Extends ShadowViewGroup, so TabHost keeps the view-group handling any other layout gets.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// TabSpec gets an empty shadow too, so its indicator and content calls reach the real TabHost.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		/**
		 * One controller per tab id. A tab visited again gets back the activity built on its first
		 * visit, so its state is kept across taps.
		 */
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<String, ActivityController<? extends Activity>>();
		/**
		 * The activity of the tab started last, which getCurrentActivity hands back to the shell
		 * and to tab().
		 */
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			// Only the first request for an id builds the activity. It runs through create, start,
			// postCreate and resume, so its views and handlers exist before its window is
			// returned.
			if (!started.containsKey(id)) {
				started.put(id, Robolectric.buildActivity(declared(intent), intent).create().start().postCreate(null).resume());
			}
			// Every call, new or repeated, makes this id's activity current. For example, tapping
			// tab 1 and then tab 0 leaves tab 0's activity current.
			current = started.get(id).get();
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			// All tab activities ever started are paused, stopped and destroyed, not only the
			// current one, so none of their handlers keeps running once the shell is gone.
			for (ActivityController<? extends Activity> tab : started.values()) {
				tab.pause().stop().destroy();
			}
		}
	}

	// Controllers of the screens each test builds itself; exit destroys them in the order they
	// were added.
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();

	@BeforeClass
	public static void server() {
		// Started once for the class; every test reads from the same server.
		Screens.startServer();
	}

	/** A new app process after the splash has fetched the home data, as when the host starts a shell. */
	@Before
	public void newProcess() throws Exception {
		// Nulls PlaybackCore's static instance field by reflection, so no core from an earlier
		// test is reused.
		Field instance = PlaybackCore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppPrefs.setAppFirst(false);
		Screens.launch();
		// Lets the splash's work finish before a test starts.
		Screens.settle(3000);
		// The screen the splash asked for is dropped from the queue. Later peeks and gets in a
		// test then see only the activities that test started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The shells end as the app ends (exitApp), so no handler of theirs outlives the test. */
	@After
	public void exit() {
		for (ActivityController<? extends Activity> screen : screens) {
			screen.pause().stop().destroy();
		}
	}

	/** The activity class the manifest declares for this intent. */
	static Class<? extends Activity> declared(Intent intent) throws Exception {
		// Fails the test when the manifest declares no activity for the intent, before any class
		// is loaded from the intent's component name.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
	}

	/** Taps tab {@code index} and returns the screen it shows. */
	private static Activity tab(TabActivity shell, int index) throws Exception {
		// The click switches the TabHost, which calls TabActivities.startActivity for that tab's
		// id. settle(0) runs what the new screen posted before getCurrentActivity is read.
		shell.getTabWidget().getChildTabViewAt(index).performClick();
		Screens.settle(0);
		return shell.getCurrentActivity();
	}

	private static void shows(TabActivity shell, String... texts) {
		List<String> shown = Screens.texts(shell);
		// The shown list is the failure message, so a failed check prints every text on screen.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
	}

	@Test
	public void pastTopicsBackOpensMainTabShellWithHomeForumAndMineTabs() throws Exception {
		// setup runs the past-topics screen through its whole create-to-resume cycle.
		screens.add(Robolectric.buildActivity(HistorySubjectActivity.class).setup());
		screens.get(0).get().onBackPressed();
		Screens.settle(0);
		// peek, unlike get, leaves the intent queued for Screens.next to build the shell from.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(MainTabActivity.class, declared(next));
		screens.add(Screens.next());
		TabActivity shell = (TabActivity) screens.get(1).get();
		Screens.settle(0);

		assertFalse(shell.findViewById(R.id.cover_container).isShown());
		// Tab 0 is shown without a tap, so the shell's current activity is already the home
		// screen.
		assertEquals(TabsHomeFragment.class, shell.getCurrentActivity().getClass());
		shows(shell, "首页", "论坛", "我的", "毕业那天", "妈妈的菜谱");
		assertEquals(BbsActivity.class, tab(shell, 1).getClass());
		shows(shell, "你听过最温暖的故事是哪个？", "求推荐睡前听的故事");
		assertEquals(TabsMineFragmentActivity.class, tab(shell, 2).getClass());
		shows(shell, "登录", "收藏", "作品");
	}

	@Test
	public void tabsFragmentsShellShowsItsFiveTabs() throws Exception {
		// An explicit class-name intent, resolved through declared, so the manifest must list
		// TabsFragmentsActivity.
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), TabsFragmentsActivity.class.getName());
		screens.add(Robolectric.buildActivity(declared(intent), intent).setup());
		TabActivity shell = (TabActivity) screens.get(0).get();
		Screens.settle(0);

		assertFalse(shell.findViewById(R.id.content_loading).isShown());
		assertEquals(TabsHomeFragment.class, shell.getCurrentActivity().getClass());
		shows(shell, "首页", "分类", "论坛", "我的", "更多", "毕业那天", "妈妈的菜谱");
		// CategoryAdapter counts the tag store that ClearDataTask fills on a pool thread, so a layout
		// pass between the two throws in ListView (requests.md); the tags are loaded here first.
		ApiManager.getInstance().getTagList();
		// Tabs 1 to 4 are tapped in order, and each tap builds that tab's activity once through
		// TabActivities.
		assertEquals(TabsCategoryFragmentActivity.class, tab(shell, 1).getClass());
		shows(shell, "爱情", "成长");
		assertEquals(BbsListActivity.class, tab(shell, 2).getClass());
		shows(shell, "你听过最温暖的故事是哪个？");
		assertEquals(TabsMineFragmentActivity.class, tab(shell, 3).getClass());
		shows(shell, "登录");
		assertEquals(TabsMoreFragmentActivity.class, tab(shell, 4).getClass());
		shows(shell, "检查更新", "清除缓存");
	}

	@Test
	public void moreTabsFeedbackRowOpensTheFeedbackScreen() throws Exception {
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), TabsFragmentsActivity.class.getName());
		screens.add(Robolectric.buildActivity(declared(intent), intent).setup());
		Activity more = tab((TabActivity) screens.get(0).get(), 4);

		// The feedback row starts an activity from inside the tab. getNextStartedActivity reads
		// that activity and removes it from the application's queue.
		more.findViewById(R.id.layout_feedback).performClick();
		Screens.settle(0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FeedbackActivity.class, declared(next));
	}

	@Test
	public void mineTabsLogoutButtonSignsOut() throws Exception {
		// The signed-in state is written to prefs before the shell is built, so the mine tab reads
		// it when it is created.
		AppPrefs.setUserId(102);
		AppPrefs.setRegisterPlatform("QQ");
		UserPrefs.setLoginStarted(true);
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), TabsFragmentsActivity.class.getName());
		screens.add(Robolectric.buildActivity(declared(intent), intent).setup());
		Activity mine = tab((TabActivity) screens.get(0).get(), 3);
		assertFalse(mine.findViewById(R.id.main_mine_header_login_button).isShown());

		// The logout click acts at once: no settle runs before the prefs flag and the views are
		// checked.
		mine.findViewById(R.id.btn_logout).performClick();
		assertFalse(UserPrefs.isLoginStarted());
		assertTrue(mine.findViewById(R.id.main_mine_header_login_button).isShown());
		assertFalse(mine.findViewById(R.id.btn_logout).isShown());
	}
}
