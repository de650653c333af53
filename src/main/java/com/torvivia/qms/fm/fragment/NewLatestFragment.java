/*
 * Shows the latest stories as a list grouped by the date part of each release time, with a sticky
 * header naming the group at the top, plus an animated icon that opens the story currently
 * playing. On each resume, loadData either rebuilds the list from the "latest_story" entry in the
 * shared PlaybackCore data store or starts a LatestStoryTask on the thread pool. The task reports
 * back through the handler, and message 562 ends the load-more indicator and rebuilds the list
 * from the store. reloadStories, which is package-private, passes the store's latestCursor to the
 * task when stories are already held.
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
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvivia.model.StoryInfo;
import com.torvivia.model.StoryItem2;
import com.torvivia.net.task.LatestStoryTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.adapter.ArticleAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.GifMovieView;
import com.torvivia.scrollview.LoadMoreStickyHeadListView;

import java.util.ArrayList;
import java.util.List;

public class NewLatestFragment extends Fragment implements Handler.Callback, View.OnClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Built with this fragment as its callback, so messages posted by the tasks reach
	 * handleMessage on the looper of the thread that constructs the fragment.
	 */
	private Handler handler = new Handler(this);
	private ArticleAdapter adapter;
	/**
	 * Created lazily, once, by loadData; dismissProgress closes it when the fragment stops.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Stays null until initViews runs, which is why updateMovie and onPause test it before use.
	 */
	private GifMovieView movieView = null;
	private LoadMoreStickyHeadListView stickyListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Touches the animation only once a story has been chosen, that is, when currentStoryId is not
	 * 0. It then loads the animation and pauses it unless the player is playing, so the icon moves
	 * only during playback.
	 */
	private void updateMovie() {
		if (movieView != null && PlaybackCore.getInstance().currentStoryId != 0) {
			movieView.setMovieResource(R.drawable.radisound);
			if (!PlayerControl.isPlaying()) {
				movieView.setPaused(true);				
			}else{
				movieView.setPaused(false);				
			}
		}
	}
	
	public void initViews(View view) {
		stickyListView = (LoadMoreStickyHeadListView) view.findViewById(R.id.lvContentView);
		adapter = new ArticleAdapter(getActivity());		
		// The list is given the object built here from adapter, while rows are added and cleared
		// through adapter itself.
		com.b.a.a.a.a_2 swingAdapter = new com.b.a.a.a.a_2(adapter);
		swingAdapter.a(stickyListView);
		assert swingAdapter.c() != null;
		swingAdapter.c().b(300);
		stickyListView.setOnScrollListener(this);		
		// The listener receives this fragment; the 562 case of handleMessage calls
		// onLoadMoreComplete to end each load.
		stickyListView.setOnLoadMoreListener(new NewLatestRefreshListener(this));
		stickyListView.setAdapter(swingAdapter);
		final TextView headTitleView = (TextView) view
				.findViewById(R.id.listview_head_title);
		headTitleView.setText(R.string.action_latest_story);

		movieView = (GifMovieView) view.findViewById(R.id.imgview_gif);
		movieView.setOnClickListener(this);
		RelativeLayout gifImgContainer = (RelativeLayout) view
				.findViewById(R.id.rlyoGifContainer);
		gifImgContainer.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyoGifContainer:
		case R.id.imgview_gif:
			openCurrentStory();			
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Logger.logWarning("BEI_WO_TAG", "LatestFragment onCreateView");
		View view = inflater.inflate(R.layout.listview_article, container, false);	
		initViews(view);	
		return view;
	}
	
	/**
	 * Cached stories are used only when the store holds a non-empty id list. A missing entry and a
	 * null or empty list both start a network fetch with an empty cursor string.
	 */
	private void loadData() {		
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog
					.setMessage(getResources().getString(R.string.please_wait));
		}
		
		StoryInfo latestStory = (StoryInfo) PlaybackCore.getInstance().dataStore
				.get("latest_story");	
		if (latestStory == null) {
			// get from network
			ThreadPoolUtil.execute(new LatestStoryTask(null, handler, ""));
		} else if (latestStory.storyIds != null && latestStory.storyIds.size() > 0) {
			refreshList();
		} else {
			ThreadPoolUtil.execute(new LatestStoryTask(null, handler, ""));
		}
	}
	
	/**
	 * Uses the same three cases as loadData, but a non-empty cached list also triggers a fetch,
	 * this time passing the store's latestCursor instead of an empty string.
	 */
	void reloadStories() {
		StoryInfo latestStory = (StoryInfo) PlaybackCore.getInstance().dataStore
				.get("latest_story");
		if (latestStory == null) {
			// get from network
			ThreadPoolUtil.execute(new LatestStoryTask(null, handler, ""));
		} else if (latestStory.storyIds != null && latestStory.storyIds.size() > 0) {
			ThreadPoolUtil.execute(new LatestStoryTask(null, handler, PlaybackCore.getInstance().dataStore.latestCursor));
		} else {
			ThreadPoolUtil.execute(new LatestStoryTask(null, handler, ""));
		}
	}
	
	/**
	 * Replaces the adapter's rows wholesale from the store. It returns early when the entry or its
	 * id list is null, because createItemList dereferences both.
	 */
	private void refreshList() {
		StoryInfo latestStory = (StoryInfo) PlaybackCore.getInstance().dataStore
				.get("latest_story");		
		if (latestStory == null || latestStory.storyIds == null
				|| latestStory.storyIds.size() < 0) {
			return;
		}
		adapter.clearItems();
		adapter.addItems(createItemList());
		adapter.notifyDataSetChanged();	
	}
	
	/**
	 * Returns the text before the first space, or the whole string when there is none, passed
	 * through StringUtil.toNonNull. For example, "abc def" has its space at 3 and gives "abc". The
	 * name must not be null, because indexOf is called before toNonNull.
	 */
	private String extractShortName(String name) {
        int pos= name.indexOf(" ");
        String shortname;
        if (pos==-1) {
            shortname = StringUtil.toNonNull(name);
        } else {
            shortname = name.substring(0, pos);
            shortname = StringUtil.toNonNull(shortname);
        }
        return shortname;
    }

	/**
	 * Every id in the list needs a story in the data store, because story.releaseTime is read
	 * directly; its date part is the row's group title.
	 */
	private List<StoryItem2> createItemList() {
		List<StoryItem2> items = new ArrayList<>();
		StoryInfo latestStory = (StoryInfo) PlaybackCore.getInstance().dataStore.get("latest_story");
		// Rows follow the order of storyIds. Rows with the same title sit next to each other only
		// if the ids arrive grouped, and onScroll compares neighbouring titles.
		for (int i = 0; i < latestStory.storyIds.size(); i++) {
			Integer storyId = latestStory.storyIds.get(i);
			com.torvivia.net.json.objects.StoryItem2 story = PlaybackCore.getInstance().dataStore.getStory(storyId.intValue());
			StoryItem2 item = new StoryItem2();
			String shortName = extractShortName(story.releaseTime);
			item.setTitle(shortName);

			item.setStoryId(storyId);
			items.add(item);
		}
		return items;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only 562 is acted on. Returning false lets the Handler's own handleMessage run
		// afterwards.
		switch (msg.what) {		
		case 562: {
			Logger.logWarning("LatestStory", "onRefreshComplete");
			stickyListView.onLoadMoreComplete();
			refreshList();
		} break;		
		default: {
			break;
		}
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Compares the first visible row with the next one. A shared title is pinned as the sticky
		// header; differing titles clear it because a new group is about to reach the top. The
		// bound check keeps firstVisibleItem + 1 inside the adapter: with 5 rows and
		// firstVisibleItem 4, nothing changes.
		if (firstVisibleItem + 1 < adapter.getCount()) {
			StoryItem2 item1 = (StoryItem2) adapter.getItem(firstVisibleItem);
			StoryItem2 item2 = (StoryItem2) adapter.getItem(firstVisibleItem+1);
			if (!item1.getTitle().equals(item2.getTitle())) {
				((LoadMoreStickyHeadListView)view).clearStickyHeader();
			} else {
				((LoadMoreStickyHeadListView)view).setStickyHeader(item1.getTitle());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list and the icon reflect playback changes made while the
		// fragment was hidden.
		loadData();
		updateMovie();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Freezes the animation while the fragment is not in front; updateMovie restarts it on
		// resume if playback is running.
		if (movieView != null) {
			movieView.setPaused(true);			
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		dismissProgress();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}

	/**
	 * Does nothing until a story has been chosen. Otherwise it sets flagG, records the statistics
	 * events and opens the story screen, passing pendingSeek as the categoryId argument.
	 */
	private void openCurrentStory() {
		if (PlaybackCore.getInstance().currentStoryId != 0) {
			PlaybackCore.getInstance().flagG = true;
			StatisticsUtil.endEvent(this.getActivity(), "current_story");
			BaiduBridge.startSdkWithUrl(this.getActivity(), "current_story");
			StatisticsUtil.endEventLogged(this.getActivity(), "other_current_story");
			openStoryActivity(0, PlaybackCore.getInstance().pendingSeek, PlaybackCore.getInstance().currentStoryId);
		}
	}
	
	/**
	 * Packs the three values under the storyRequestCmd, storyCategoryId and storyStoryId keys. It
	 * sets flagG only when the requested story is the one PlaybackCore currently holds.
	 */
	private void openStoryActivity(int requestCmd, int categoryId, int storyId) {
		
        Bundle args = new Bundle();
		args.putInt("storyRequestCmd", requestCmd);
		args.putInt("storyCategoryId", categoryId);
		args.putInt("storyStoryId", storyId);
		
		if (storyId == PlaybackCore.getInstance().currentStoryId) {
			PlaybackCore.getInstance().flagG = true;
		}
		ActivityNav.startActivityWithBundle(this.getActivity(),
				NewStoryActivity.class, args);
	}
}
