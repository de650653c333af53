/*
 * Shows the stories of one recommended subject in a pull-to-refresh list. The subject is read as a
 * Subject from PlaybackCore's dataStore under recommend_subject. Cached story ids fill the adapter
 * at once; otherwise a RecommendSubjectTask runs on the thread pool and posts to messageHandler,
 * and handleMessage refills the list from the store. No flag tracks a running request, so every
 * call to loadSubject with an empty cache submits a task.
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
import com.torvivia.model.Subject;
import com.torvivia.net.task.RecommendSubjectTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.RecommendSubjectAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

public class RecommendSubject extends BaseActivity implements Handler.Callback,
		View.OnClickListener {

	Handler messageHandler;
	PullToRefreshListView listView;
	private ProgressDialog progressDialog;
	private RecommendSubjectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_subject);
		messageHandler = new Handler(this);
		initList();
		loadSubject();

	}

	private void initList() {

		listView = (PullToRefreshListView) findViewById(R.id.recommend_subject_list);
		listView.setOnRefreshListener(new RecommendSubjectRefreshListener(this));
		listView.setScrollingWhileRefreshingEnabled(false);
		ListView lv = (ListView) listView.getRefreshableView();
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new RecommendSubjectAdapter(this);
		lv.setAdapter(adapter);
	}

	/**
	 * Shows nothing when no subject is stored; the header title is the subject's name.
	 */
	private void loadSubject() {

		Subject subject = (Subject) PlaybackCore.getInstance().dataStore
				.get("recommend_subject");
		if (subject != null) {
			TextView title = (TextView) findViewById(R.id.programm_header);
			title.setText(subject.name);
			if (subject.storyIds != null && subject.storyIds.size() > 0) {
				adapter.clearItems();
				adapter.addItems(subject.storyIds);
				adapter.notifyDataSetChanged();
			} else {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getResources().getString(
							R.string.sendreply));

				}
				// Fetches by the subject id with 1 and 15 as the remaining arguments; the result
				// is read back from the store in refreshAdapter.
				ThreadPoolUtil.execute(new RecommendSubjectTask(
						progressDialog, messageHandler,
						subject.id, 1, 15));
			}

		}
	}

	/**
	 * Clears before adding, so repeated result messages don't duplicate rows.
	 */
	private void refreshAdapter() {

		Subject subject = (Subject) PlaybackCore.getInstance().dataStore
				.get("recommend_subject");
		if (subject != null	&& subject.storyIds != null
				&& subject.storyIds.size() >= 0) {
			adapter.clearItems();
			adapter.addItems(subject.storyIds);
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
		case 566:
			refreshAdapter();
			listView.onRefreshComplete();
			break;
		case 573:
			listView.onRefreshComplete();
			break;

		default:
			break;
		}

		return false;
	}

	private void dismissDialog() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}

	}
}
