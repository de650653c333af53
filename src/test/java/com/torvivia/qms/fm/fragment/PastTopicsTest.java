/*
 * Opens HistorySubjectActivity once the main screen has started, then reads the first two rows of
 * its pull-to-refresh list. Those rows use different views, item_story_title and item_title, and
 * the empty-list placeholder must stay hidden.
 */
package com.torvivia.qms.fm.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.Screens;
import com.torvivia.qms.fm.activity.HistorySubjectActivity;
import com.torvivia.qms.fm.util.AppPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The past-topics screen (HistorySubjectActivity) against the stand-in API server. Kept apart from
 * StoryListsTest: the screen's back button starts the older MainTabActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PastTopicsTest {

	@BeforeClass
	public static void server() {
		Screens.startServer();
	}

	private static void mainScreen() throws Exception {
		AppPrefs.setAppFirst(false);
		Screens.launch();
		Screens.settle(3000);
		// The main screen's controller is not kept; only the launch needs to have run.
		Screens.next();
		Screens.settle(0);
	}

	@Test
	public void pastTopicsScreenShowsTheServersTopics() throws Exception {
		mainScreen();
		// The screen is built directly instead of through a click.
		Activity topics = Robolectric.buildActivity(HistorySubjectActivity.class).setup().get();
		Screens.settle(0);
		// The rows are read from the inner ListView's adapter, by positions 0 and 1.
		ListView list = ((PullToRefreshListView) topics.findViewById(R.id.lst_history_subject)).getRefreshableView();
		ListAdapter rows = list.getAdapter();
		assertEquals(View.GONE, topics.findViewById(R.id.no_subject_holder).getVisibility());
		assertEquals("一个人的旅行", ((TextView) rows.getView(0, null, list).findViewById(R.id.item_story_title)).getText().toString());
		assertEquals("关于离别", ((TextView) rows.getView(1, null, list).findViewById(R.id.item_title)).getText().toString());
	}
}
