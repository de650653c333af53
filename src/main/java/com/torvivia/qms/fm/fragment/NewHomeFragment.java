/*
 * Hosts the hot and latest lists in one layout behind two tab buttons, showing one list and making
 * the other invisible. The hot list is fetched (page 1 of 10) every time the view is created. The
 * latest list is fetched only the first time its tab is chosen while its adapter is still empty.
 * Both kinds of request share one handler: 561 rebuilds the hot list, 562 rebuilds the latest list
 * with section markers, and 573 stops the hot list's load-more footer. One lazily made progress
 * dialog is shared by both first-page fetches.
 */
package com.torvivia.qms.fm.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torvivia.model.StoryInfo;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.task.HotStoryTask;
import com.torvivia.net.task.LatestStoryTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.ChapterListAdapter;
import com.torvivia.qms.fm.adapter.HotStoryAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.view.XListView;

import java.util.ArrayList;

public class NewHomeFragment extends Fragment implements Handler.Callback {
	
	XListView hotListView;
	XListView latestListView;
	private HotStoryAdapter hotAdapter;
	private ChapterListAdapter latestAdapter;
	private Handler handler = new Handler(this);
	private ProgressDialog progressDialog;

	/**
	 * Starts at 1 to match the hot tab being selected and the hot list shown in onCreateView.
	 */
	int currentTab = 1;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.logWarning("HomeFragment", "onCreateView");
		View view = inflater.inflate(R.layout.new_home_frmg_layout, container, false);
		initViews(view);
		// Must run after initViews because it touches hotListView. There is no cache check, so
		// each new view refetches page 1.
		loadHotStories();
		return view;
	}
	
	private void initViews(View view) {
		latestListView = (XListView) view.findViewById(R.id.listView2);
		latestListView.setHeaderVisible(false);
		latestListView.setPullLoadEnable(true);
		latestListView.setPullRefreshEnable(false);
		latestAdapter = new ChapterListAdapter(getActivity());
		// Unlike the single-list fragments, both lists take their adapters directly, with no
		// wrapper.
		latestListView.setAdapter(latestAdapter);
		// The latest list uses NewHomeFragmentListener and the hot list uses
		// NewHomeRefreshListener, each bound to this fragment.
		latestListView.setXListViewListener(new NewHomeFragmentListener(this));
		
		Button hotTab = (Button) view.findViewById(R.id.new_home_hot_entry);
		Button latestTab = (Button) view.findViewById(R.id.new_home_latest_entry);
		hotTab.setOnClickListener(new NewHomeFirstTabClickListener(this, hotTab, latestTab));
		latestTab.setOnClickListener(new NewHomeSecondTabClickListener(this, hotTab, latestTab));
		hotTab.setSelected(true);
		
		hotListView = (XListView) view.findViewById(R.id.listView3);
		hotListView.setHeaderVisible(false);
		hotListView.setPullLoadEnable(true);
		hotListView.setPullRefreshEnable(false);
		hotAdapter = new HotStoryAdapter(getActivity());
		hotListView.setAdapter(hotAdapter);
		hotListView.setXListViewListener(new NewHomeRefreshListener(this));
	}
	
	// tab: 1为hot，其他为latest
	void switchTab(int tab) {
		// Selecting the tab already shown does nothing; any value other than 1 selects the latest
		// list.
		if (currentTab != tab) {
			currentTab = tab;
			if (tab == 1) {
				ResUtil.setVisibility2(hotListView, View.VISIBLE);
				ResUtil.setVisibility2(latestListView, View.INVISIBLE);
			}
			else {
				ResUtil.setVisibility2(latestListView, View.VISIBLE);
				ResUtil.setVisibility2(hotListView, View.INVISIBLE);
				// The latest list is fetched only while its adapter is empty, so switching back
				// and forth does not refetch.
				if (latestAdapter.getCount() <= 0) {
					loadLatestStories();
				}
			}
		}
	}

	private void loadHotStories() {
		ResUtil.setVisibility2(hotListView, View.VISIBLE);
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.loading));
		}
		ThreadPoolUtil.execute(new HotStoryTask(progressDialog, 1, 10, handler));
	}
	
	private void loadLatestStories() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.loading));
		}

		ThreadPoolUtil.execute(new LatestStoryTask(progressDialog, handler, ""));
	}

	/**
	 * Package-private; does nothing until a hot entry exists. An empty id list refetches page 1.
	 * When curPage equals pageCount, for example 5 of 5, it shows a toast and posts 573; otherwise
	 * it asks for curPage + 1 with no dialog.
	 */
	void loadMoreHotStories() {
		StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore.get("hot_story");
		if (storyInfo != null) {
			if(storyInfo.storyIds == null || storyInfo.storyIds.size() <= 0) {
				ThreadPoolUtil.execute(new HotStoryTask(progressDialog, 1, 10, handler));
				return;
			}
			if (storyInfo.pageInfo.curPage >= storyInfo.pageInfo.pageCount) {
				ToastUtil.showToastRes(getActivity(), R.string.toast_no_more);
				Message msg = handler.obtainMessage(573);
				handler.sendMessage(msg);
			} else {
				ThreadPoolUtil.execute(new HotStoryTask(null, storyInfo.pageInfo.curPage + 1, 10, handler));
			}
		}
	}
	
	void loadMoreLatestStories() {
		StoryInfo sInfo = (StoryInfo)PlaybackCore.getInstance().dataStore.get("latest_story");
		// Continues from the store's latestCursor when ids are cached; with no entry or no ids it
		// starts over with an empty cursor.
		if (sInfo != null && sInfo.storyIds != null && sInfo.storyIds.size() > 0) {
			ThreadPoolUtil.execute(new LatestStoryTask(null, handler, PlaybackCore.getInstance().dataStore.latestCursor));
		}
		else {
			ThreadPoolUtil.execute(new LatestStoryTask(null, handler, ""));
		}

	}

	private void updateLatestAdapter() {
		StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore.get("latest_story");
		if (storyInfo != null && storyInfo.storyIds != null && storyInfo.storyIds.size() >= 0) {
			// Cleared and refilled with the sectioned list, so the marker ids are rebuilt on every
			// update.
			latestAdapter.clear();
			latestAdapter.addIds(buildSectionedList());
			latestAdapter.notifyDataSetChanged();
		}
	}

	private void updateHotAdapter() {
		StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore.get("hot_story");
		if (storyInfo != null && storyInfo.storyIds != null && storyInfo.storyIds.size() >= 0) {
			hotAdapter.clear();
			hotAdapter.addIds(storyInfo.storyIds);
			hotAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * "Mon 08:00" yields "Mon"; a string without a space is returned whole.
	 */
	private String firstWord(String fullString) {
		int idx = fullString.indexOf(" ");
		return idx == -1 ? StringUtil.toNonNull(fullString) 
				: StringUtil.toNonNull(fullString.substring(0, idx));
	}

	// Inserts a negative marker id before each run of stories sharing the same first word.
	private ArrayList<Integer> buildSectionedList() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		SparseIntArray readPosList = new SparseIntArray();
		// The cast relies on the "latest_story" entry existing; updateLatestAdapter calls this
		// only after checking the entry and its ids for null.
		list.addAll(((StoryInfo)PlaybackCore.getInstance().dataStore.get("latest_story")).storyIds);
		ArrayList<Integer> sections = new ArrayList<Integer>();

		String sectionChar = null;
		for (int pos = 0; pos < list.size(); pos++) {
			Integer story = list.get(pos);
			// Positions recorded here index the id list before markers, which is what
			// setReadPositions receives.
			readPosList.put(story, pos);
			StoryItem2 item = PlaybackCore.getInstance().dataStore.getStory(story);
			if (pos == 0) {
				sections.add(0);
				sectionChar = firstWord(item.releaseTime);
			} else {
				String fc = firstWord(item.releaseTime);
				// Case is ignored, so "mon" and "Mon" share a section. A blank first word on the
				// first story stops all later sections.
				if (!StringUtil.isBlank(sectionChar) && !sectionChar.equalsIgnoreCase(fc)) {
					sections.add(pos);
					sectionChar = fc;
				}
			}
		}
		latestAdapter.setReadPositions(readPosList);

		int idx = 0;
		int section = -1;
		for (int val : sections) {
			// Sections [0, 2] over ids 10, 11, 12, 13 insert -1 at 0 and -2 at 3, giving [-1, 10,
			// 11, -2, 12, 13].
			list.add(val + idx++, section--);
		}
		return list;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 561:
			Logger.logWarning("HotActivity", "onRefreshComplete");
			hotListView.stopRefresh();
			hotListView.stopLoadMore();
			updateHotAdapter();
			break;
		case 562:
			Logger.logWarning("LatestStory", "onRefreshComplete");
			latestListView.stopRefresh();
			latestListView.stopLoadMore();
			updateLatestAdapter();
			break;
		case 573:
			// Only the hot footer stops here; in this class, 573 is posted only by
			// loadMoreHotStories.
			hotListView.stopLoadMore();
			break;
			
		default:
			break;
		}
		// Returning false lets the Handler continue to its own handleMessage, which does nothing
		// for a plain Handler.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		dismissDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void dismissDialog() {
		// The isShowing guard makes this harmless when no dialog was made or it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}
}
