/*
 * Lists the latest stories, whose ids come from the shared PlaybackCore data store under
 * "latest_story", grouped into sections by the first word of each story's release time.
 * LatestStoryTask runs on the thread pool with an empty cursor for a first fetch or the store's
 * latestCursor for the next batch. When the handler receives message 562, the list indicators stop
 * and the adapter is rebuilt. buildSectionedList turns the flat id list into one with negative
 * marker ids and gives the adapter each story's position.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.model.StoryInfo;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.task.LatestStoryTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.adapter.ChapterListAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.GifMovieView;
import com.torvivia.qms.fm.view.XListView;

import java.util.ArrayList;

public class LatestFragment extends Fragment implements Handler.Callback, View.OnClickListener {

	XListView listView;
	private Handler handler = new Handler(this);
	private ChapterListAdapter adapter;
	private ProgressDialog progressDialog;
	
	private GifMovieView movieView = null;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
	
	public void initViews(View view) {
		listView = (XListView) view.findViewById(R.id.listView1);
		listView.setHeaderVisible(false);
		listView.setPullLoadEnable(true);
		// Pull-to-refresh is disabled, so only the footer's load-more gesture fetches data.
		listView.setPullRefreshEnable(false);
		
		adapter = new ChapterListAdapter(getActivity());
		com.b.a.a.a.a_2 mAdapter = new com.b.a.a.a.a_2(adapter);
		mAdapter.a(listView);
		assert mAdapter.c() != null;
		mAdapter.c().b(300);
		listView.setAdapter(mAdapter);
		
		listView.setXListViewListener(new LatestFragmentListener(this));
		
		TextView titleView = (TextView) view.findViewById(R.id.fw_title_text);
		titleView.setText(R.string.latest_title);
		
		movieView = (GifMovieView) view.findViewById(R.id.movieview);
		movieView.setOnClickListener(this);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.playing_gif_layout);
		layout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.playing_gif_layout:
		case R.id.movieview:
			openCurrentStory();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.logWarning("BEI_WO_TAG", "LatestFragment onCreateView");
		// Inflates the same fragment_hot layout as the hot list, so the ids listView1,
		// fw_title_text and movieview are shared.
		View view = inflater.inflate(R.layout.fragment_hot, container, false);
		initViews(view);
		return view;
	}
	
	private void loadLatestStory() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.loading));
		}

		StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore.get("latest_story");
		// No entry or no ids means a first fetch with an empty cursor; cached ids are shown
		// without a request.
		if(storyInfo == null) {
			ThreadPoolUtil.execute(new LatestStoryTask(null, handler, ""));
		}
		else {
			if (storyInfo.storyIds == null || storyInfo.storyIds.size() <= 0) {
				ThreadPoolUtil.execute(new LatestStoryTask(null, handler, ""));
			}
			else {
				updateAdapter();
			}
		}
	}

	/**
	 * Package-private, so other classes in this package can trigger it. There is no last-page test
	 * here; when ids are cached the request carries the store's latestCursor.
	 */
	void loadStories() {
		StoryInfo sInfo = (StoryInfo)PlaybackCore.getInstance().dataStore.get("latest_story");
		if (sInfo == null) {
			ThreadPoolUtil.execute(new LatestStoryTask(null, handler, ""));
		} else {
			if (sInfo.storyIds == null || sInfo.storyIds.size() <= 0) {
				ThreadPoolUtil.execute(new LatestStoryTask(null, handler, ""));
			} else {
				ThreadPoolUtil.execute(new LatestStoryTask(null, handler, PlaybackCore.getInstance().dataStore.latestCursor));
			}
		}
	}

	private void updateAdapter() {
		StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore.get("latest_story");
		if (storyInfo != null && storyInfo.storyIds != null && storyInfo.storyIds.size() >= 0) {
			// The adapter is refilled from scratch with the sectioned list, markers included, on
			// every update.
			adapter.clear();
			adapter.addIds(buildSectionedList());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the text before the first space, or the whole string when there is none, passed
	 * through StringUtil.toNonNull; "Mon 08:00" gives "Mon".
	 */
	private String firstWord(String fullString) {
		int idx = fullString.indexOf(" ");
		return idx == -1 ? StringUtil.toNonNull(fullString) : StringUtil.toNonNull(fullString.substring(0, idx));
	}

	// Inserts a negative marker id before each run of stories sharing the same first word.
	private ArrayList<Integer> buildSectionedList() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		// Maps each story id to its index in the id list before any marker is inserted.
		SparseIntArray readPosList = new SparseIntArray();
		list.addAll(((StoryInfo)PlaybackCore.getInstance().dataStore.get("latest_story")).storyIds);
		ArrayList<Integer> sections = new ArrayList<Integer>();

		String sectionChar = null;
		for (int pos = 0; pos < list.size(); pos++) {
			Integer story = list.get(pos);
			readPosList.put(story, pos);
			StoryItem2 item = PlaybackCore.getInstance().dataStore.getStory(story);
			// The first story always opens a section at index 0.
			if (pos == 0) {
				sections.add(0);
				sectionChar = firstWord(item.releaseTime);
			} else {
				String fc = firstWord(item.releaseTime);
				// The comparison ignores case. If the first story's first word is blank,
				// sectionChar stays blank and no later section is started.
				if (!StringUtil.isBlank(sectionChar) && !sectionChar.equalsIgnoreCase(fc)) {
					sections.add(pos);
					sectionChar = fc;
				}
			}
		}
		// Set before the markers go in, so positions refer to the plain id order.
		adapter.setReadPositions(readPosList);

		int idx = 0;
		int section = -1;
		for (int val : sections) {
			// Each earlier insertion shifts later indices by one, hence val + idx. Ids 10, 11, 12,
			// 13 with first words Mon, Mon, Tue, Tue give sections [0, 2] and the list [-1, 10,
			// 11, -2, 12, 13].
			list.add(val + idx++, section--);
		}
		return list;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case 562:
			Logger.logWarning("LatestStory", "onRefreshComplete");
			listView.stopRefresh();
			listView.stopLoadMore();
			updateAdapter();
			break;
		default:
			break;
		}

		return false;
	}

	private void updateMovieState() {
		if (null != movieView && 0 != PlaybackCore.getInstance().currentStoryId) {
			movieView.setMovieResource(R.drawable.playing_gif);
			if (!PlayerControl.isPlaying()) {
				movieView.setPaused(true);
			} else {
				movieView.setPaused(false);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading runs before the animation update on each resume.
		loadLatestStory();
		updateMovieState();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != movieView) {
			movieView.setPaused(true);
		}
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
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}

	private void openCurrentStory() {
		// Zero means no current story, so the tap is ignored.
		if (0 == PlaybackCore.getInstance().currentStoryId) {
			return;
		} else {
			// The flag is set here and again in openStoryActivity when the id matches, which it
			// always does on this path.
			PlaybackCore.getInstance().flagG = true;
			StatisticsUtil.endEvent(getActivity(), "current_story");
			BaiduBridge.startSdkWithUrl(getActivity(), "current_story");
			StatisticsUtil.endEventLogged(getActivity(),
					"other_current_story");
			openStoryActivity(0,
					PlaybackCore.getInstance().pendingSeek,
					PlaybackCore.getInstance().currentStoryId);
		}
	}

	private void openStoryActivity(int requestCmd, int categoryId, int id) {
		Bundle bundle = new Bundle();
		bundle.putInt("storyRequestCmd", requestCmd);
		bundle.putInt("storyCategoryId", categoryId);
		bundle.putInt("storyStoryId", id);
	
		if (id == PlaybackCore.getInstance().currentStoryId) {
			PlaybackCore.getInstance().flagG = true;
		}
		ActivityNav.startActivityWithBundle(getActivity(), NewStoryActivity.class, bundle);
	}
}
