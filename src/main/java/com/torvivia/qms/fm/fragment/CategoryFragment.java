/*
 * Shows a category list backed by CategoryAdapter, with a header bar for the current story.
 * onCreateView wires the header and back button and fills the list: if PlaybackCore's dataStore
 * already holds tags, the adapter is notified; otherwise a ClearDataTask runs on the thread pool
 * with this fragment's Handler. Message 565 on that Handler redraws the list. The activity
 * captured in onCreate is used for every later lookup and launch, so onCreate must run before the
 * views are built.
 */
package com.torvivia.qms.fm.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvivia.net.task.ClearDataTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.adapter.CategoryAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.GifMovieView;

public class CategoryFragment extends Fragment implements Handler.Callback,
		OnClickListener {

	private FragmentActivity activity = null;
	private GifMovieView gifMovieView = null;
	private ListView listView = null;
	private Handler handler = new Handler(this);
	private CategoryAdapter adapter = null;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category, container,
				false);

		RelativeLayout headerLayout = (RelativeLayout) view
				.findViewById(R.id.category_header);
		if (headerLayout != null) {
			headerLayout.setOnClickListener(this);
		}

		gifMovieView = (GifMovieView) view
				.findViewById(R.id.category_header_gif);

		initViews(view, null);
		return view;
	}

	/**
	 * The footer is added before setAdapter, which older ListView versions require for a footer to
	 * appear.
	 */
	private void initViews(View view, View emptyView) {
		listView = (ListView) view.findViewById(R.id.category_list);

		adapter = new CategoryAdapter(activity);
		RelativeLayout footer = (RelativeLayout) LayoutInflater.from(activity)
				.inflate(R.layout.item_list_category_footer, null);

		listView.addFooterView(footer);
		listView.setAdapter(adapter);

		loadCategories();

		FrameLayout backButton = (FrameLayout) view
				.findViewById(R.id.titlebar_leftview);
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
	}

	/**
	 * Reuses the tags already in dataStore when the count is above zero. Otherwise it starts a
	 * ClearDataTask with a loading dialog that is created once and reused.
	 */
	private void loadCategories() {
		if (PlaybackCore.getInstance().dataStore.getTagCount() > 0) {
			adapter.notifyDataSetChanged();
		} else {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(getResources().getString(
						R.string.message_loading));
			}
			ThreadPoolUtil.execute(new ClearDataTask(progressDialog, handler));
		}
	}

	/**
	 * Runs on every resume but reloads only when getTagCount returns a negative value; a count of
	 * zero does not trigger a reload here.
	 */
	public void refreshCategories() {
		if (PlaybackCore.getInstance().dataStore.getTagCount() < 0) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(getResources().getString(
						R.string.message_loading));
			}
			ThreadPoolUtil.execute(new ClearDataTask(progressDialog, handler));
		}
	}

	/**
	 * Message 565 redraws the list; returning false lets the Handler's own handleMessage run as
	 * well.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 565: {
			adapter.notifyDataSetChanged();
		}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * A header click sets flagG and opens the current story even when its id is 0. The back button
	 * finishes the host activity, and every click is logged.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.category_header: {
			PlaybackCore.getInstance().flagG = true;
			StatisticsUtil.endEvent(activity, "current_story");
			StatisticsUtil.endEventLogged(activity, "other_current_story");
			BaiduBridge.startSdkWithUrl(activity, "current_story");
			openStory(0, PlaybackCore.getInstance().pendingSeek,
					PlaybackCore.getInstance().currentStoryId);
		}
			break;
		case R.id.titlebar_leftview: {
			activity.finish();
		}
			break;
		default:
			break;
		}
		Logger.logWarning("CategoryFragment", "onClick");
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshCategories();
		updateHeader();
	}

	/**
	 * Update header
	 */
	private void updateHeader() {
		// The header image is looked up in the activity rather than the fragment view; when it is
		// absent, only the GIF is updated.
		final ImageView headerImage = (ImageView) activity
				.findViewById(R.id.category_header_image);
		if (headerImage != null) {
			if (PlaybackCore.getInstance().currentStoryId != 0) {
				ResUtil.setImageRes(headerImage,
						R.drawable.category_header_bar_pressed);
			} else {
				ResUtil.setImageRes(headerImage,
						R.drawable.category_header_bar);
			}
		}

		if (gifMovieView != null && PlaybackCore.getInstance().currentStoryId != 0) {
			gifMovieView.setMovieResource(R.drawable.current);
			if (!PlayerControl.isPlaying()) {
				gifMovieView.setPaused(true);
			} else {
				gifMovieView.setPaused(false);
			}
		}
	}

	@Override
	public void onPause() {
		// Pausing here stops the GIF animating while the fragment is in the background.
		super.onPause();
		if (gifMovieView != null) {
			gifMovieView.setPaused(true);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Starts NewStoryActivity through ActivityNav, and sets flagG when the requested story is the
	 * current one.
	 */
	private void openStory(int requestCmd, int requestCategoryId,
			int requestStoryId) {
		Bundle bundle = new Bundle();
		bundle.putInt("storyRequestCmd", requestCmd);
		bundle.putInt("storyCategoryId", requestCategoryId);
		bundle.putInt("storyStoryId", requestStoryId);
		if (requestStoryId == PlaybackCore.getInstance().currentStoryId) {
			PlaybackCore.getInstance().flagG = true;
		}

		ActivityNav.startActivity(activity,NewStoryActivity.class);
	}
}
