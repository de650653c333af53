/*
 * Shows the stories linked to a recommended topic in a pull-to-refresh list. The topic is read as
 * a StoryInfo from PlaybackCore's dataStore under recommend_topic, and its title becomes the
 * header. Cached story ids go straight to refreshAdapter. Otherwise a RecommendTopicTask is
 * submitted to the thread pool with the progress dialog and handler, and the story id is passed
 * beside it. Only message 567 is acted on: it refills the list from the store and ends the
 * refresh.
 */
package com.torvivia.qms.fm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.model.StoryInfo;
import com.torvivia.net.task.RecommendTopicTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.GuessSubjectHeaderAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

public class RecommendTopic extends BaseActivity implements Handler.Callback,
		View.OnClickListener {

	Handler messageHandler;
	PullToRefreshListView listView;
	private ProgressDialog progressDialog;
	private GuessSubjectHeaderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_topic);
		messageHandler = new Handler(this);
		initList();
		loadSubject();

	}

	private void initList() {

		listView = (PullToRefreshListView) findViewById(R.id.recommend_topic_list);
		listView.setOnRefreshListener(new RecommendTopicRefreshListener(this));
		listView.setScrollingWhileRefreshingEnabled(false);
		ListView lv = (ListView) listView.getRefreshableView();
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new GuessSubjectHeaderAdapter(this);
		lv.setAdapter(adapter);
	}

	/**
	 * Shows nothing when no topic is stored; the title is set before deciding whether to fetch.
	 */
	private void loadSubject() {

		StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore
				.get("recommend_topic");
		if (storyInfo != null) {
			TextView title = (TextView) findViewById(R.id.programm_header);
			title.setText(storyInfo.title);
			if (storyInfo.storyIds != null
					&& storyInfo.storyIds.size() > 0) {
				refreshAdapter();
			} else {
				// The progress dialog is built once and reused on later fetches.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getResources().getString(
							R.string.sendreply));

				}
				// The task and the topic's story id go to the pool as two separate arguments.
				ThreadPoolUtil.execute(new RecommendTopicTask(progressDialog,
						messageHandler), storyInfo.storyId);
			}

		}
	}

	/**
	 * Reads the store again, so it shows whatever the task wrote there; clearing first avoids
	 * duplicate rows.
	 */
	private void refreshAdapter() {

		StoryInfo storyInfo = (StoryInfo) PlaybackCore.getInstance().dataStore
				.get("recommend_topic");
		if (storyInfo != null
				&& storyInfo.storyIds != null
				&& storyInfo.storyIds.size() >= 0) {
			adapter.clearItems();
			adapter.addItems(storyInfo.storyIds);
			adapter.notifyDataSetChanged();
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
		case R.id.hom_rl3:
		case R.id.searchbar_cancel:
			finish();
			break;

		}

	}

	@Override
	public void finish() {

		dismissDialog();
		super.finish();
	}

	@Override
	public void onBackPressed() {

		finish();
	}

	@Override
	protected void onStop() {

		dismissDialog();
		super.onStop();

	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 567:
			refreshAdapter();
			listView.onRefreshComplete();
			break;

		default:
			break;
		}

		return false;
	}

	/**
	 * Acts only on a dialog that exists and is showing.
	 */
	private void dismissDialog() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}

	}
}
