/*
 * Shows the story ids cached under "hot_story" through a HotAdapter in a pull-to-refresh list.
 * loadData acts only when that cache entry exists. It sets the title and either fills the adapter
 * from the cached ids or, when the id list is null, runs a HotStoryTask with the progress dialog,
 * the values 1 and 10, and the Handler. Ids reach the adapter unchanged, with no header rows.
 * Handler message 561 reloads the list from the cache and stops the refresh animation; 573 only
 * stops the animation.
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
import com.torvivia.net.task.HotStoryTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.HotAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

public class HotActivity extends BaseActivity implements Callback, OnClickListener {
	PullToRefreshListView pullListView;
	ProgressDialog progressDialog;
	/**
	 * Created in onCreate before loadData, which may pass it to the task.
	 */
	Handler handler;
	private HotAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_story_list);
		handler = new Handler(this);
		setupControls();
		loadData();
	}
	
	private void setupControls() {
		pullListView = (PullToRefreshListView) this.findViewById(R.id.currentPagePullListView);
		pullListView.setOnRefreshListener(new HotRefreshListener(this));
		pullListView.setScrollingWhileRefreshingEnabled(false);
		final ListView actualListView = (ListView) pullListView.getRefreshableView();
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new HotAdapter(this);
		actualListView.setAdapter(adapter);
	}

	private void loadData() {
		final StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore.get("hot_story");
		if(storyInfo!=null){
			((TextView) this.findViewById(R.id.timeLineTitleHolder)).setText("热门排行榜");
			
			// size() is never negative, so the list branch is taken whenever storyIds is non-null,
			// even when it is empty; the task runs only for a null list.
			if (storyInfo.storyIds != null && storyInfo.storyIds.size() >= 0) {
				refreshList();
			} else {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getResources().getString(R.string.str_loading));
				}
				ThreadPoolUtil.execute(new HotStoryTask(progressDialog, 1, 10, handler));
			}
		}
	}
	
	private void refreshList(){
		final StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore.get("hot_story");
		if(storyInfo!=null ){
			if(storyInfo.storyIds != null && storyInfo.storyIds.size() >= 0){
				// Clearing first makes a refresh replace the rows rather than append to them;
				// notifyDataSetChanged makes the ListView redraw.
				adapter.clearItems();
				adapter.addItems(storyInfo.storyIds);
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
			// Both view ids close the screen, and finish also dismisses the dialog.
			this.finish();
			break;
		}
	}
	
	@Override
	public void finish() {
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
		case 561:
			Logger.logWarning("HotActivity", "onRefreshComplete");
			refreshList();
			pullListView.onRefreshComplete();
			break;
		case 573:
			pullListView.onRefreshComplete();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
	
	private void dismissProgress() {
		// Skipped when no dialog is showing, so both finish and onStop can call this.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}
}
