/*
 * Shows a pull-to-refresh list of recommended apps, taken from the ads in the story-list cache on
 * PlaybackCore. On create it fills the adapter straight from the cached ads. If nothing is cached,
 * it instead starts a StoryListLoadTask on the thread pool and gives that task a progress dialog
 * and this activity's Handler. When the handler receives what 547, it re-reads the cache into the
 * adapter and ends the pull-to-refresh animation. The progress dialog is dismissed both on finish
 * and on stop.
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
import com.torvivia.net.task.StoryListLoadTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.AdListAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

public class ADActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener {

	Handler handler;
	private AdListAdapter adapter;
	private ProgressDialog progressDialog;

	private PullToRefreshListView pullRefreshListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_layout);

		((TextView) findViewById(R.id.title)).setText("被窝推荐应用");

		// The handler must exist before initListView, because the load task started there is
		// handed this handler.
		handler = new Handler(this);
		initListView();

	}

	private void initListView() {

		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		pullRefreshListView.setOnRefreshListener(new AdRefreshListener(this));
		pullRefreshListView.setScrollingWhileRefreshingEnabled(false);
		ListView actualListView = pullRefreshListView.getRefreshableView();

		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new AdListAdapter(this);
		actualListView.setAdapter(adapter);

		// nothing cached yet: load the list in the background
		if (PlaybackCore.getInstance().storyListInfo == null
				|| PlaybackCore.getInstance().storyListInfo.ads == null
				|| PlaybackCore.getInstance().storyListInfo.ads.size() <= 0) {

			// The dialog is created lazily once and then reused on later loads.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getResources().getString(
						R.string.app_loading));
			}
			ThreadPoolUtil
					.execute(new StoryListLoadTask(progressDialog, handler),
							StoryListLoadTask.TYPE_LOAD_MORE);

			// Returning here leaves the adapter empty; the rows appear only when message 547
			// reaches handleMessage.
			return;
		}

		updateAdapter();
	}
	
	
	/**
	 * Replaces the adapter's rows with the cached ads only when the cache holds at least one ad. A
	 * null or empty cache leaves the rows already shown untouched.
	 */
	private void updateAdapter(){
		if (PlaybackCore.getInstance().storyListInfo != null
				&& PlaybackCore.getInstance().storyListInfo.ads != null
				&& PlaybackCore.getInstance().storyListInfo.ads.size() > 0) {
			adapter.clearAds();
			adapter.addAds(PlaybackCore.getInstance().storyListInfo.ads);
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
		// The back button and btn1 both just close the screen.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.btn1:

			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * A showing dialog is dismissed before the activity finishes, so it is not left on a closing
	 * window.
	 */
	@Override
	public void finish() {
		dismissProgressDialog();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onStop() {
		dismissProgressDialog();
		super.onStop();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false lets Handler's own handleMessage run as well; for a plain Handler that
		// does nothing.
		switch (msg.what) {

		case 547:
			updateAdapter();
			pullRefreshListView.onRefreshComplete();
			break;

		}

		return false;
	}

	/**
	 * Only a dialog that exists and is showing is dismissed, so calling this from both finish and
	 * onStop is harmless.
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}

}
