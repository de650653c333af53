/*
 * Shows the stories of one subject in a pull-to-refresh list. The subject comes from the
 * PlaybackCore data store: the cached active subject when opened from home, otherwise the entry at
 * subjectIndex in the cached guess list. If it has no story ids yet, showSubject starts a
 * GuessSubjectsTask, which reports back through the handler to handleMessage. handleMessage then
 * refills the adapter from subject.storyIds and ends the pull refresh. The loading flag stops a
 * second task from starting, and the loading dialog is closed on finish and on stop.
 */
package com.torvivia.qms.fm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.model.Subject;
import com.torvivia.model.SubjectList;
import com.torvivia.net.task.GuessSubjectsTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.SubjectAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

public class GuessSubject extends BaseActivity implements Handler.Callback, View.OnClickListener {
	
	PullToRefreshListView listView;
	ProgressDialog loadingDialog;
	/**
	 * Set when a task starts; only the 564 message clears it.
	 */
	public boolean loading = false;
	Subject subject = null;
	private SubjectAdapter subjectAdapter;
	Handler handler;
	/**
	 * Passed to the SubjectAdapter; it is true only when the intent carried FROM_HOME.
	 */
	private boolean fromHome = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guess_subject);
		// Must exist before showSubject passes it to the task. Created here on the main thread, so
		// handleMessage runs there.
		handler = new Handler(this);
		loadSubjectFromIntent();
		initList();
		showSubject();
	}
	
	private void loadSubjectFromIntent() {
		// The extra key contains a space and must match the sender exactly. Only "FROM_HOME"
		// selects the cached active subject; any other value, or none, uses subjectIndex.
		String type = getIntent().getStringExtra("com.torvivia.qms.fm.activity.GuessSubject _EXTRA_DATA");
		
		if(!TextUtils.isEmpty(type) && type.equals("FROM_HOME")){
			fromHome = true;
			subject = (Subject) PlaybackCore.getInstance().dataStore.get("active_subject");
		}else{
			fromHome = false;
			int index = PlaybackCore.getInstance().subjectIndex;
			SubjectList subjects = (SubjectList) PlaybackCore.getInstance().dataStore.get("guess_subjects");
			// subjectIndex must be within the cached list. If the list is missing, subject
			// stays null and no title or items are shown.
			if (subjects != null) 
				subject = subjects.subjects.get(index);
		}
	}
	
	private void initList() {
		listView = (PullToRefreshListView) findViewById(R.id.subject_pulllist_view);
		listView.setOnRefreshListener(new GuessSubjectRefreshListener(this));
		listView.setScrollingWhileRefreshingEnabled(false);
		ListView alc = (ListView) listView.getRefreshableView();
		// BOTH allows pulling from the top and from the bottom; scrolling while refreshing is
		// turned off above.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		subjectAdapter = new SubjectAdapter(this, subject, fromHome);
		alc.setAdapter(subjectAdapter);
	}
	
	private void showSubject() {
		
		if (subject != null) {
			TextView domains = (TextView) findViewById(R.id.domains);
			domains.setText(subject.name);
			// A subject with no story ids starts a load; a subject that has ids shows them at
			// once.
			if (subject.storyIds == null || subject.storyIds.size() <= 0) {
				if (loadingDialog == null) {
					loadingDialog = new ProgressDialog(this);
					loadingDialog.setMessage(getResources().getString(R.string.loading_text));
				}

				if (!loading) {
					loading = true;
					ThreadPoolUtil.execute(new GuessSubjectsTask(loadingDialog, handler, subject.id, 1, 15, subject));
				}
			} else {
				refreshList();
			}
		}
	}
	
	private void refreshList() {
		if (subject != null && subject.storyIds != null && subject.storyIds.size() >= 0) {
			// Clears first so the list holds only the subject's current ids, not the old ones plus
			// the new.
			subjectAdapter.clearStoryIds();
			subjectAdapter.addStoryIds(subject.storyIds);
			subjectAdapter.notifyDataSetChanged();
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
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.main_top_back:
		case R.id.subject_cancel:
			finish();
			break;

		}
	}
	
	@Override
	public void finish() {
		// onBackPressed routes here too, so leaving by back or by the close buttons also closes
		// the dialog.
		dismissLoading();
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onStop() {
		dismissLoading();
		super.onStop();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 564: // subjects loaded
			Logger.logWarning("GuessSubject", "onRefreshComplete");
			loading = false;
			refreshList();
			listView.onRefreshComplete();
			break;
		case 573: // loading failed
			listView.onRefreshComplete();
			break;
		}

		// Returning false lets the Handler go on to its own handleMessage.
		return false;
	}

	private void dismissLoading() {
		// Does nothing unless the dialog was built and is showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog.cancel();
		}
	}
	
}
