/*
 * Lists the topics cached under "latest_topic" in a pull-to-refresh list backed by
 * StoryListAdapter2, which also receives this activity's Handler. On create, loadTopics shows the
 * cached topics when the cached TopicInfo has pageInfo and a non-empty topic list; otherwise it
 * starts an UpdateStatusTask. When nothing is cached at all, it does nothing. Handler message 569
 * reloads the list from the cache and toggles the no-subject placeholder, and both 569 and 573
 * stop the refresh animation. Leaving through the back key or either header button also opens
 * MainTabActivity.
 */
package com.torvivia.qms.fm.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.model.Topic;
import com.torvivia.model.TopicInfo;
import com.torvivia.net.task.UpdateStatusTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.StoryListAdapter2;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

/**
 * Silences the lint warning about a Handler that holds a reference to this activity.
 */
@SuppressLint({ "HandlerLeak" })
public class HistorySubjectActivity extends BaseActivity implements Callback, OnClickListener {
	PullToRefreshListView pullListView;
	// Created while the activity is constructed, so it already exists when setupControls hands it
	// to the adapter.
	Handler handler = new Handler(this);
	private ProgressDialog progressDialog;
	private StoryListAdapter2 adapter;	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_history_subject);
		setupControls();
		initData();
		loadTopics();
	}

	private void initData() {

	}

	private void setupControls() {
		pullListView = (PullToRefreshListView) this.findViewById(2131165257);
		pullListView.setOnRefreshListener(new HistorySubjectRefreshListener(this));
		pullListView.setScrollingWhileRefreshingEnabled(false);
		
		final ListView actualListView = (ListView) pullListView.getRefreshableView();
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new StoryListAdapter2(this, handler);
		actualListView.setAdapter(adapter);
	}
	
	private void loadTopics() {
		final TopicInfo topic = (TopicInfo) PlaybackCore.getInstance().dataStore.get("latest_topic");
		if(topic!=null){    			
			// pageInfo is required here but not in refreshTopics.
			if(topic.pageInfo != null && topic.topics!=null && topic.topics.size() > 0){
				for (int i = 0; i < topic.topics.size(); i++) {
					final Topic topicDetail = topic.topics.get(i);
					if(topicDetail != null){
						// Every non-null cached topic has its status reset to 0 before display;
						// null entries are skipped here but are still passed to the adapter.
						topicDetail.status = 0;
					}     		
				}
				adapter.clear();
				adapter.addItems(topic.topics);
				adapter.notifyDataSetChanged();
				ResUtil.setViewVisibility(this, R.id.no_subject_holder, View.GONE);

			}
			else{
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getResources().getString(R.string.str_loading));
				}
				Logger.logWarning("HistorySubjectActivity", "onRefresh 11");
				// Started only when a TopicInfo is cached but lacks pageInfo or topics.
				ThreadPoolUtil.execute(new UpdateStatusTask(progressDialog, handler), 1, 4);
			}
		}
	}
	
	
	// Unlike loadTopics, this leaves status untouched and shows the placeholder when the topic
	// list is null or empty.
	private void refreshTopics(){
		final TopicInfo topic = (TopicInfo) PlaybackCore.getInstance().dataStore.get("latest_topic");
		if (topic != null && topic.topics != null && topic.topics.size() > 0) {
			adapter.clear();
			adapter.addItems(topic.topics);
			adapter.notifyDataSetChanged();
			ResUtil.setViewVisibility(this, R.id.no_subject_holder, View.GONE);
		} else {
			ResUtil.setViewVisibility(this, R.id.no_subject_holder, View.VISIBLE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 569:
			refreshTopics();
			pullListView.onRefreshComplete();
			break;
		case 573:
			pullListView.onRefreshComplete();
			break;
		}
		// Returning true marks the message as handled, so the Handler's own handleMessage is not
		// called.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timeLineLeftHolder:
		case R.id.homeView:
			this.finish();
			// Leaving this screen always opens MainTabActivity, here and in onBackPressed.
			ActivityNav.startActivity(this, MainTabActivity.class);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
		ActivityNav.startActivity(this, MainTabActivity.class);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	public void finish() {
		dismissProgress();
		super.finish();
	};
	
	@Override
	protected void onStop() {
		dismissProgress();
		super.onStop();
	}
	
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}
}
