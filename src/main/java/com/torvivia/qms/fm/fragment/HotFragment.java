/*
 * Shows a paged list of hot stories whose ids live in the shared PlaybackCore data store under
 * "hot_story". Pages of 10 are fetched on the thread pool with HotStoryTask, and the list is
 * redrawn when its handler receives message 561. onResume reuses cached ids when there are any and
 * otherwise requests page 1. loadMore either requests the next page or, past the last one, shows a
 * toast and posts 573 so the list footer stops. A playing animation mirrors PlayerControl state,
 * and tapping it opens NewStoryActivity on the current story.
 */
package com.torvivia.qms.fm.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.model.StoryInfo;
import com.torvivia.net.task.HotStoryTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.adapter.HotStoryAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.view.GifMovieView;
import com.torvivia.qms.fm.view.XListView;

public class HotFragment extends Fragment implements Handler.Callback, View.OnClickListener {
	
	XListView listView;
	private HotStoryAdapter adapter;
	/**
	 * Built with this fragment as callback and bound to the looper of the constructing thread, so
	 * messages sent from other threads are handled there.
	 */
	private Handler handler = new Handler(this);
	/**
	 * Built on first load and reused; next-page requests pass null instead, so only first-page
	 * fetches receive it.
	 */
	private ProgressDialog progressDialog;

	private GifMovieView movieView = null;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.logWarning("BEI_WO_TAG", "HotFragment onCreateView");
		View view = inflater.inflate(R.layout.fragment_hot, container, false);
		initViews(view);
		return view;
	}

	public void initViews(View view) {
		listView = (XListView) view.findViewById(R.id.listView1);
		// Pull-to-refresh is off and pull-to-load is on, so the footer's load-more is the only
		// list gesture that fetches data.
		listView.setHeaderVisible(false);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		adapter = new HotStoryAdapter(getActivity());
		// HotStoryAdapter is wrapped, and the list receives the wrapper rather than the bare
		// adapter; the wrapper is attached to the list before being configured.
		com.b.a.a.a.a_2 mAdapter = new com.b.a.a.a.a_2(adapter);
		mAdapter.a(listView);
		assert mAdapter.c() != null;
		mAdapter.c().b(300);
		listView.setAdapter(mAdapter);
		listView.setXListViewListener(new HotFragmentListener(this));
		
		TextView titleView = (TextView) view.findViewById(R.id.fw_title_text);
		titleView.setText(R.string.hot_title);
		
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

	private void loadHotStory() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.loading));
		}

		StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore.get("hot_story");
		// A missing store entry and an empty id list both mean page 1 must be fetched; otherwise
		// the cached ids are shown without a request.
		if(storyInfo == null) {
			ThreadPoolUtil.execute(new HotStoryTask(progressDialog, 1, 10, handler));
		}
		else {
			if (storyInfo.storyIds == null || storyInfo.storyIds.size() <= 0) {
				ThreadPoolUtil.execute(new HotStoryTask(progressDialog, 1, 10, handler));
			}
			else {
				updateAdapter();
			}
		}
	}

	/**
	 * Package-private, so other classes in this package can trigger it; does nothing while the
	 * store has no hot entry.
	 */
	void loadMore() {
		StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore.get("hot_story");
		if (storyInfo != null) {
			if(storyInfo.storyIds == null || storyInfo.storyIds.size() <= 0) {
				ThreadPoolUtil.execute(new HotStoryTask(progressDialog, 1, 10, handler));
				return;
			}
			// With curPage 3 and pageCount 3 the toast shows and 573 is posted; with curPage 2,
			// page 3 is requested.
			if (storyInfo.pageInfo.curPage >= storyInfo.pageInfo.pageCount) {
				ToastUtil.showToastRes(getActivity(), R.string.toast_no_more);
				Message msg = handler.obtainMessage(573);
				handler.sendMessage(msg);
			} else {
				ThreadPoolUtil.execute(new HotStoryTask(null, storyInfo.pageInfo.curPage + 1, 10, handler));
			}
		}

	}

	private void updateAdapter() {
		StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore.get("hot_story");
		if (storyInfo != null && storyInfo.storyIds != null && storyInfo.storyIds.size() >= 0) {
			// Clearing first makes the adapter mirror the store's whole id list instead of
			// appending to it.
			adapter.clear();
			adapter.addIds(storyInfo.storyIds);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 561:
			Logger.logWarning("HotActivity", "onRefreshComplete");
			listView.stopRefresh();
			listView.stopLoadMore();
			updateAdapter();
			break;
		case 573: // no more pages
			listView.stopRefresh();
			listView.stopLoadMore();
			break;

		default:
			break;
		}
		// Returning false lets the Handler go on to its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadHotStory();
		// Runs on every resume, so the animation matches playback after coming back from another
		// screen.
		updateMovieState();
	}

	private void updateMovieState() {
		// With no current story (id 0) the animation view is left as it is.
		if (null != movieView
				&& 0 != PlaybackCore.getInstance().currentStoryId) {
			movieView.setMovieResource(R.drawable.playing_gif);
			if (!PlayerControl.isPlaying()) {
				movieView.setPaused(true);
			} else {
				movieView.setPaused(false);
			}
		}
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
		// The isShowing check makes repeated onStop calls harmless.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}

	private void openCurrentStory() {
		// Zero stands for no current story, so the tap is ignored.
		if (0 == PlaybackCore.getInstance().currentStoryId) {
			return;
		} else {
			PlaybackCore.getInstance().flagG = true;
			StatisticsUtil.endEvent(getActivity(), "current_story");
			BaiduBridge.startSdkWithUrl(getActivity(), "current_story");
			StatisticsUtil.endEventLogged(getActivity(),
					"other_current_story");
			// The pending seek value is sent under the storyCategoryId key, with request command
			// 0.
			openStoryActivity(0,
					PlaybackCore.getInstance().pendingSeek,
					PlaybackCore.getInstance().currentStoryId);
		}
	}

	/**
	 * Also sets flagG whenever id equals the current story, so callers other than
	 * openCurrentStory get the same flag.
	 */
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
