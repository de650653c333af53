/*
 * Shows the stories cached under "latest_story" in a pull-to-refresh list, grouped by the date
 * part of releaseTime with a negative header id before each group. loadData runs only when that
 * cache entry exists. It either builds the grouped list at once or, when the id list is null,
 * starts a LatestStoryTask with the dialog and the Handler. Handler message 562 rebuilds the list
 * and stops the refresh animation; no other message is handled. finish clears the shared story
 * cache in PlaybackCore's dataStore before closing.
 */
package com.torvivia.qms.fm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.model.StoryInfo;
import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.net.task.LatestStoryTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.LatestAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

import java.util.ArrayList;

public class LatestStory extends BaseActivity implements
		Callback, OnClickListener {
	PullToRefreshListView pullListView;
	private ProgressDialog progressDialog;
	Handler handler;
	private LatestAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_story_list);
		handler = new Handler(this);
		setupControls();
		loadData();
	}

	private void setupControls() {
		pullListView = (PullToRefreshListView) this
				.findViewById(R.id.currentPagePullListView);
		pullListView.setOnRefreshListener(new LatestStoryRefreshListener(this));
		pullListView.setScrollingWhileRefreshingEnabled(false);
		final ListView actualListView = (ListView) pullListView.getRefreshableView();
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new LatestAdapter(this);
		actualListView.setAdapter(adapter);
	}

	private void loadData() {
		final StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore
				.get("latest_story");
		if (storyInfo != null) {
			((TextView) this.findViewById(R.id.timeLineTitleHolder))
					.setText("最新文章");

			// Taken whenever storyIds is non-null, including an empty list, since size() is never
			// negative.
			if (storyInfo.storyIds != null && storyInfo.storyIds.size() >= 0) {
				refreshList();
			} else {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getResources().getString(R.string.str_loading));
				}
				ThreadPoolUtil.execute(new LatestStoryTask(progressDialog, handler, ""));
			}
		}
	}

	/**
	 * Returns the text before the first space, or the whole string when there is none; for "day1
	 * 10:30" it gives "day1". str must be non-null, because indexOf runs before toNonNull.
	 */
	private String datePart(String str) {

		int i = str.indexOf(" ");
		
		if(i==-1)
			return StringUtil.toNonNull(str);
		else
			str = str.substring(0, i);
		return StringUtil.toNonNull(str);
	}

	/**
	 * Works like the grouping in HistoryRecommend but compares dates, so two stories released at
	 * different times on the same day share one header. Each id must resolve to a story with a
	 * non-null releaseTime.
	 */
	private ArrayList<Integer> buildStoryIds() {
		final ArrayList<Integer> storyIds = new ArrayList<Integer>();
		// Copies the ids so that inserting headers does not alter the cached StoryInfo list.
		storyIds.addAll(((StoryInfo) PlaybackCore.getInstance().dataStore
				.get("latest_story")).storyIds);

		ArrayList<Integer> saveIndex = new ArrayList<Integer>();
		String s = null;
		String temp = null;
		StoryItem2 story = null;
		for (int i = 0; i < storyIds.size(); i++) {
			final Integer storyId = storyIds.get(i);
			story = PlaybackCore.getInstance().dataStore
					.getStory(storyId);
			if (i == 0) {
				s = datePart(story.releaseTime);;
				saveIndex.add(0);

				Logger.logWarning("LatestStory story.releaseTime:",story.releaseTime);
			} else {				
				temp = datePart(story.releaseTime);;
				// The comparison ignores case; a header position is recorded only when the date
				// differs from the current group's date.
				if (!StringUtil.isBlank(s) && !s.equalsIgnoreCase(temp)) {					
					s = temp;					
					saveIndex.add(i);					
					Logger.logWarning("LatestStory releaseTime:",story.releaseTime);
				}
			}
		}
		// insert a negative header id in front of each date group
		int alphabetIndex = -1;
		// The offset i accounts for the headers already inserted. Example: saveIndex [0,3] on ids
		// [a,b,c,d] gives [-1,a,b,c,-2,d].
		for (int i = 0, size = saveIndex.size(); i < size; i++, alphabetIndex--) {
			storyIds.add(saveIndex.get(i) + i, alphabetIndex);
		}
		return storyIds;
	}

	private void refreshList() {
		final StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore
				.get("latest_story");
		if (storyInfo != null) {
			if (storyInfo.storyIds != null && storyInfo.storyIds.size() >= 0) {
				adapter.clearItems();
				adapter.addItems(buildStoryIds());
				adapter.notifyDataSetChanged();
			} 
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timeLineLeftHolder:
		case R.id.homeView:
			this.finish();
			break;
		}
	}

	@Override
	public void finish() {
		// Drops the story cache held by the shared dataStore, so any later reader of storyCache
		// finds null until something fills it again.
		PlaybackCore.getInstance().dataStore.storyCache = null;
		dismissProgress();
		super.finish();
	};

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onStop() {
		dismissProgress();
		super.onStop();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 562:
			Logger.logWarning("LatestStory", "onRefreshComplete");
			refreshList();
			pullListView.onRefreshComplete();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}
}
