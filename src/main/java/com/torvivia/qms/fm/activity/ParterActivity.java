/*
 * Lists the stories of one partner subject in a pull-to-refresh list. The subject list is read
 * from PlaybackCore's dataStore under Partners_subject, and PlaybackCore.subjectIndex picks the
 * entry. Cached story ids fill the adapter at once; otherwise a PartnersSubjectTask runs on the
 * thread pool and reports through messageHandler, whose handleMessage refills the adapter from the
 * same store. The requesting flag keeps a second task from starting until message 564 arrives.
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
import com.torvivia.model.SubjectList;
import com.torvivia.net.task.PartnersSubjectTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.GuessSubjectAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

public class ParterActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener {

	PullToRefreshListView listView;
	Handler messageHandler;
	ProgressDialog progressDialog;
	private static final String TAG = "ParterActivity";
	private GuessSubjectAdapter adapter;
	/**
	 * True from the moment a task is submitted until message 564 is handled; loadSubject starts no
	 * task while it is set.
	 */
	public boolean requesting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.link_subject);
		messageHandler = new Handler(this);
		initList();
		loadSubject();

	}

	private void initList() {

		listView = (PullToRefreshListView) findViewById(R.id.subjectlist);
		listView.setOnRefreshListener(new ParterRefreshListener(this));
		listView.setScrollingWhileRefreshingEnabled(false);
		ListView lv = (ListView) listView.getRefreshableView();
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new GuessSubjectAdapter(this);
		lv.setAdapter(adapter);
	}

	/**
	 * Does nothing when no subject list is stored. The title is set from the selected entry before
	 * deciding whether to fetch.
	 */
	private void loadSubject() {
		
		SubjectList subject = (SubjectList) PlaybackCore.getInstance().dataStore
				.get("Partners_subject");
		int index = PlaybackCore.getInstance().subjectIndex;
		if (subject != null) {
			TextView title = (TextView) findViewById(R.id.programm_header);
			title.setText(subject.subjects.get(index).name);
			if (subject.subjects.get(index).storyIds != null
					&& subject.subjects.get(index).storyIds.size() > 0) {
				refreshAdapter();
			} else {
				if (progressDialog == null) {
					// Created once and reused; the task receives it together with the handler.
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getResources().getString(
							R.string.sendreply));

				}
				if (!requesting)
				{
					requesting = true;
					// The request is keyed by the selected subject's id, with 1 and 15 as its
					// remaining arguments.
					ThreadPoolUtil.execute(new PartnersSubjectTask(
							progressDialog, messageHandler,
							subject.subjects.get(index).id, 1,15));
				}

			}

		}
	}

	/**
	 * Reads the store again instead of keeping a reference, so it shows whatever the task wrote
	 * there; clearing first keeps rows from being duplicated.
	 */
	private void refreshAdapter() {

		SubjectList subject = (SubjectList) PlaybackCore.getInstance().dataStore
				.get("Partners_subject");
		int index = PlaybackCore.getInstance().subjectIndex;
		if (subject != null && subject.subjects != null
				&& subject.subjects.get(index).storyIds != null
				&& subject.subjects.get(index).storyIds.size() >= 0) {
			adapter.clearItems();
			adapter.addItems(subject.subjects.get(index).storyIds);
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

		// Message 564 clears requesting, refills from the store and ends the refresh; 573 only
		// ends the refresh. Returning false lets the Handler's own handleMessage run afterwards.
		switch (msg.what) {
		case 564:
			Logger.logWarning(TAG, "onRefreshComplete");
			requesting = false;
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

	/**
	 * Acts only on a dialog that exists and is showing; a dialog that was never created is
	 * skipped.
	 */
	private void dismissDialog() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}

	}
}
