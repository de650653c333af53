/*
 * Exercises the story lists by reading rows from their adapters, tapping rows or footers, and
 * letting Screens.settle finish the requests. All tests share the one server started for the
 * class, and PlaybackCore is reset before every test except the first. A tap on a story sets
 * PlaybackCore fields such as typeIndex and currentStoryId. openedStory() reads currentStoryId
 * after the reader has started, and titles are looked up through the core's dataStore.
 */
package com.torvivia.qms.fm.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.Screens;
import com.torvivia.qms.fm.activity.CategoryStory;
import com.torvivia.qms.fm.activity.GuessSubject;
import com.torvivia.qms.fm.activity.LookingForActivity;
import com.torvivia.qms.fm.activity.SupportBeiwo;
import com.torvivia.qms.fm.activity.MainActivity;
import com.torvivia.qms.fm.activity.TabsCategoryFragmentActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The story lists as the app opens them (main screen tabs, the category screen), against the
 * stand-in API server: what they show, paging, the end of a list, and the story a tap opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryListsTest {

	private static boolean started;

	@BeforeClass
	public static void server() {
		Screens.startServer();
	}

	@Before
	public void newProcess() {
		if (started) {
			PlaybackCore.getInstance().initialize();
		}
		started = true;
	}

	/** Launcher → splash → main screen, as a returning user sees it. */
	private static MainActivity mainScreen() throws Exception {
		AppPrefs.setAppFirst(false);
		Screens.launch();
		Screens.settle(3000);
		MainActivity main = (MainActivity) Screens.next().get();
		Screens.settle(0);
		return main;
	}

	/** The text of view {@code id} in each story row of the list, top to bottom. */
	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Headers and footers are skipped, leaving only story rows. With 1 header, 10 stories and
		// 1 footer, i runs from 1 to 10.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// A row without the view makes getText throw a NullPointerException on the null that
			// findViewById returns.
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static void tapRow(ListView list, int position, int id) {
		// position counts story rows, and the header count is added to turn it into an adapter
		// position.
		list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list).findViewById(id).performClick();
	}

	/** Taps the list's footer ("查看更多"), which loads the next page like a pull past the end. */
	private static void loadMore(ListView list) throws Exception {
		ListAdapter adapter = list.getAdapter();
		// The last adapter position is the footer, and clicking it starts the next page's load.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		Screens.settle(0);
	}

	/** The story reader that a tap started, after it has asked for its story. */
	private static int openedStory() throws Exception {
		Screens.settle(0);
		// peek leaves the intent queued, so Screens.next() below can still start the reader.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals("com.torvivia.qms.fm.activity.NewStoryActivity", next.getComponent().getClassName());
		Screens.next();
		Screens.settle(0);
		// currentStoryId is read only after the reader has started and settled.
		return PlaybackCore.getInstance().currentStoryId;
	}

	@Test
	public void hotTabShowsTheRankingPagesOnAndSaysWhenThereIsNoMore() throws Exception {
		MainActivity main = mainScreen();
		main.findViewById(R.id.main_tabs_hot_icon).performClick();
		Screens.settle(0);
		ListView list = (ListView) main.findViewById(R.id.listView1);

		List<String> first = rows(list, R.id.item_hot_story_title);
		// The first page holds 10 stories.
		assertEquals(10, first.size());
		assertEquals(Arrays.asList("毕业那天", "妈妈的菜谱", "爸爸的自行车"), first.subList(0, 3));

		loadMore(list);
		// The second page adds 2, for 12 in all.
		assertEquals(12, rows(list, R.id.item_hot_story_title).size());

		// A third load finds nothing more: the toast shows and the count stays at 12.
		loadMore(list);
		assertEquals(main.getString(R.string.toast_no_more), ShadowToast.getTextOfLatestToast());
		assertEquals(12, rows(list, R.id.item_hot_story_title).size());
		// the footer stops loading: its hint shows again instead of the progress bar
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(View.INVISIBLE, footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_hint_textview).getVisibility());
	}

	@Test
	public void tapOnAHotStoryOpensTheReaderOnThatStory() throws Exception {
		MainActivity main = mainScreen();
		main.findViewById(R.id.main_tabs_hot_icon).performClick();
		Screens.settle(0);

		tapRow((ListView) main.findViewById(R.id.listView1), 1, R.id.item_hot_story_title);
		// The tap itself sets typeIndex, before the reader is started.
		assertEquals(1, PlaybackCore.getInstance().typeIndex);
		assertEquals("妈妈的菜谱", PlaybackCore.getInstance().dataStore.getStory(openedStory()).title);
	}

	@Test
	public void latestTabGroupsByDateAndLoadsOlderStoriesAtTheEnd() throws Exception {
		MainActivity main = mainScreen();
		ListView list = (ListView) main.findViewById(R.id.lvContentView);

		// The latest tab is the one shown on arrival, so no tab is clicked.
		assertEquals(10, rows(list, R.id.tab_title).size());
		assertEquals("凌晨四点的城市", rows(list, R.id.tab_title).get(0));
		assertEquals("2015-04-12", rows(list, R.id.item_dash_label).get(0));

		// a scroll that comes to rest on the last row loads the stories released before it
		while (list.getLastVisiblePosition() < list.getCount() - 1) {
			// The list scrolls one list height at a time until the last position is visible.
			list.scrollListBy(list.getHeight());
		}
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The list's own scroll listener is called with SCROLL_STATE_IDLE to signal that the
		// scroll has come to rest.
		Screens.settle(0);
		List<String> all = rows(list, R.id.tab_title);
		// The older stories add 2 to the 10 already shown.
		assertEquals(12, all.size());
		assertEquals("晚安，小城", all.get(11));
	}

	@Test
	public void tagLatestAndHottestTabsShowTheirOwnOrderAndOpenTheirOwnStory() throws Exception {
		Activity categories = Robolectric.buildActivity(TabsCategoryFragmentActivity.class).setup().get();
		Screens.settle(0);
		ListView tags = (ListView) categories.findViewById(R.id.category_list);
		// below the partner row, two tags a row: the fifth tag has a row of its own
		List<String> names = new ArrayList<String>();
		// Row 0 is the partner row and footers are left out. Five tags fill three rows as 2, 2 and
		// 1, so the last right-hand title reads as an empty string.
		for (int row = 1; row < tags.getAdapter().getCount() - tags.getFooterViewsCount(); row++) {
			View view = tags.getAdapter().getView(row, null, tags);
			names.add(((TextView) view.findViewById(R.id.block_item_category_left_title)).getText().toString());
			names.add(((TextView) view.findViewById(R.id.block_item_category_right_title)).getText().toString());
		}
		assertEquals(Arrays.asList("爱情", "成长", "旅行", "亲情", "友情", ""), names);
		// This taps the left tag of the first tag row. tapRow adds the header count to position 1.
		tapRow(tags, 1, R.id.block_item_category_left_title);
		Screens.settle(0);
		CategoryStory tag = (CategoryStory) Screens.next().get();
		Screens.settle(0);

		ListView latest = (ListView) tag.findViewById(R.id.latest_list_view);
		List<String> latestOrder = rows(latest, R.id.title);
		// The latest list comes first, in the server's latest order.
		assertEquals(Arrays.asList("站台", "毕业那天", "雨夜的书店", "去海边的火车"), latestOrder);

		// The hottest button swaps which list is visible.
		tag.findViewById(R.id.hottest_btn).performClick();
		Screens.settle(0);
		ListView hottest = (ListView) tag.findViewById(R.id.hottest_list_view);
		assertEquals(View.VISIBLE, hottest.getVisibility());
		assertEquals(View.INVISIBLE, latest.getVisibility());
		assertEquals(Arrays.asList("毕业那天", "去海边的火车", "雨夜的书店", "站台"), rows(hottest, R.id.title));

		// Position 3 of the hottest list is 站台, which the reader must open.
		tapRow(hottest, 3, R.id.title);
		assertEquals("站台", PlaybackCore.getInstance().dataStore.getStory(openedStory()).title);
	}

	@Test
	public void activeSubjectListsItsStoriesAndATapOpensTheReaderOnOne() throws Exception {
		mainScreen();
		// The screen is opened with FROM_HOME under the extra key it reads.
		Intent fromHome = new Intent(RuntimeEnvironment.getApplication(), GuessSubject.class)
				.putExtra("com.torvivia.qms.fm.activity.GuessSubject _EXTRA_DATA", "FROM_HOME");
		Activity subject = Robolectric.buildActivity(GuessSubject.class, fromHome).setup().get();
		Screens.settle(0);
		assertEquals("深夜电台", ((TextView) subject.findViewById(R.id.domains)).getText().toString());

		ListView list = ((PullToRefreshListView) subject.findViewById(R.id.subject_pulllist_view)).getRefreshableView();
		List<String> titles = new ArrayList<String>();
		// Position 0 is skipped, and the positions after it are the story rows.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.story_title)).getText().toString());
		}
		assertEquals(4, titles.size());
		assertEquals(true, titles.contains("凌晨四点的城市"));

		// Adapter position 2 is titles index 1, hence titles.get(1) below.
		list.getAdapter().getView(2, null, list).findViewById(R.id.story_title).performClick();
		assertEquals(titles.get(1), PlaybackCore.getInstance().dataStore.getStory(openedStory()).title);
	}

	@Test
	public void supportScreenCopiesTheAccountNameAndSearchTabsSwapTheirHints() throws Exception {
		Activity support = Robolectric.buildActivity(SupportBeiwo.class).setup().get();
		// The button copies the account name to the clipboard.
		support.findViewById(R.id.support_beiwo_wx).performClick();
		ClipboardManager clipboard = (ClipboardManager) support.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("example_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The toast is checked only after settle has let it show.
		Screens.settle(0);
		assertEquals(support.getString(R.string.social_wx_copied), ShadowToast.getTextOfLatestToast());

		Activity search = Robolectric.buildActivity(LookingForActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.input_search_text);
		// A short settle runs before the first hint is read, and again after the tab switch.
		Screens.settle(100);
		assertEquals(search.getString(R.string.looking_for_location_hint_first), input.getHint().toString());
		search.findViewById(R.id.second_tab_btn).performClick();
		Screens.settle(100);
		// The second tab swaps the input's hint.
		assertEquals(search.getString(R.string.looking_for_location_hint_second), input.getHint().toString());
	}
}
