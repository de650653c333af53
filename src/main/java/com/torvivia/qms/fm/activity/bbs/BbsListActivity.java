/*
 * Forum home screen that lists the topics held in PlaybackCore.topicInfo, with a header tile that
 * reopens the story now playing. onResume requests page 1 through DialogRequestTask only when
 * topicInfo is empty, and onLoaded, the ResultCallback, rebuilds the list from topicInfo. The
 * handler is registered with MessageCenter in onCreate and removed in onDestroy; on message 551 it
 * records the login platform and may upload the profile picture. A post returned with request code
 * 1023 is added to the front of topicInfo and the list is redrawn.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.net.json.objects.reply.ReplyItemList;
import com.torvivia.net.task.DialogRequestTask;
import com.torvivia.net.task.ResultCallback;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.adapter.StoryListAdapter3;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.fragment.BaseFragmentStackActivity;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.login.QqPreferences;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.view.GifMovieView;
import com.torvivia.qms.fm.view.XListViewOfBbs;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;
import com.torvivia.qms.fm.weibo.WeiboManager;

/**
 *	论坛主界面	
 *
 */
public class BbsListActivity extends BaseFragmentStackActivity implements  Handler.Callback ,View.OnClickListener , ResultCallback{
	/**
	 * Handler whose callback is this activity; it stays registered with MessageCenter from
	 * onCreate to onDestroy.
	 */
	private Handler handler = new Handler(this);
	private XListViewOfBbs listView;
	private ImageView emptyView;
	private GifMovieView movieView;
	private StoryListAdapter3 listAdapter;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs);
		MessageCenter.getInstance().addHandler(handler);

		goHome();
	}
	@Override
	protected void onResume() {
		super.onResume();
		this.loadStories();
		this.updateMovie();
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (movieView != null) {
			movieView.setPaused(true);
		}
	}
	private void goHome() {
		initBackground();
		emptyView = (ImageView) findViewById(R.id.empty_view);
		// The empty image stays visible until refreshListView finds topics.
		emptyView.setVisibility(View.VISIBLE);
		initListView();
	}
	private void initListView() {
		listView  = (XListViewOfBbs) findViewById(R.id.story_list);
		// Footer, load-more and pull-to-refresh all start disabled; refreshListView enables
		// refresh after a load and enables load-more only when more pages exist.
		listView.setFooterVisible(false);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listAdapter = new StoryListAdapter3(this);
		listView.setAdapter(listAdapter);
		listView.setXListViewListener(new BbsListPagingListener(this));
		listView.setOnScrollListener(new BbsListScrollListener(this));
	}
	private void initBackground() {
		RelativeLayout background = (RelativeLayout) findViewById(R.id.current_story_view);
		if(background != null){
			background.setOnClickListener(this);
		}
		movieView = (GifMovieView) findViewById(R.id.movie);
	}
	private void loadStories() {
			// Only a missing or empty topicInfo triggers a request for page 1 with page size 10,
			// with this activity passed as the ResultCallback.
			if(PlaybackCore.getInstance().topicInfo == null ||PlaybackCore.getInstance().topicInfo.items.size() <=0 ){//意思是没有数据
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(this.getResources().getString(R.string.loading));
				}
				ThreadPoolUtil.execute(new DialogRequestTask(progressDialog,1, 10, this));
			}
	}
	@Override
	public void onLoaded(ReplyItemList itemList) {
		listView.stopLoadMore();
		listView.stopRefresh();
		refreshListView();
	}
	/**刷新显示列表*/
	private void refreshListView() {
		listView.setPullRefreshEnable(true);
		if (PlaybackCore.getInstance().topicInfo != null &&PlaybackCore.getInstance().topicInfo.items !=null && PlaybackCore.getInstance().topicInfo.items.size() > 0) {
			listAdapter.clear();
			// The single topicInfo.item goes in at position 0, ahead of the items list.
			listAdapter.insertPost(PlaybackCore.getInstance().topicInfo.item, 0);
			listAdapter.addPosts(PlaybackCore.getInstance().topicInfo.items);
			listAdapter.notifyDataSetChanged();
			// With pageSize 10, 10 items and curPage 1 of 3, load-more is enabled; with only 7
			// items, or on curPage 3 of 3, it is disabled.
			boolean fullPage = PlaybackCore.getInstance().topicInfo.items.size() >= PlaybackCore.getInstance().topicInfo.meta.pageSize;
			boolean last = PlaybackCore.getInstance().topicInfo.meta.curPage >= PlaybackCore.getInstance().topicInfo.meta.pageCount;
			if (fullPage && !last) {
				listView.setPullLoadEnable(true);
			} else {
				listView.setPullLoadEnable(false);
			}
			emptyView.setVisibility(View.GONE);
		} else{
			emptyView.setVisibility(View.VISIBLE);
			listView.setPullLoadEnable(false);
		}
	}
	private void updateMovie() {
		// Acts only when the current story id is not 0; the GIF is paused or resumed to match the
		// player state.
		if (movieView != null && PlaybackCore.getInstance().currentStoryId != 0) {
			movieView.setMovieResource(R.drawable.playing_stage);
			if (!PlayerControl.isPlaying()) {
				movieView.setPaused(true);
			} else {
				movieView.setPaused(false);
			}
		}
	}
	private void openStory(int cmd, int category, int storyId) {
		Bundle bundle = new Bundle();
		bundle.putInt("storyRequestCmd", cmd);
		bundle.putInt("storyCategoryId", category);
		bundle.putInt("storyStoryId", storyId);
		// Reopening the story already playing sets flagG.
		if (storyId == PlaybackCore.getInstance().currentStoryId) {
			PlaybackCore.getInstance().flagG = true;
		}
		ActivityNav.startActivityWithBundle(this, NewStoryActivity.class, bundle);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.current_story_view:
			StatisticsUtil.endEvent(this , "current_story");
			BaiduBridge.startSdkWithUrl(this , "current_story");
			StatisticsUtil.endEventLogged(this , "other_current_story");
			// flagG is set here as well as inside openStory, and PlaybackCore.pendingSeek is
			// passed in the category slot.
			if(PlaybackCore.getInstance().currentStoryId !=0) {
				PlaybackCore.getInstance().flagG = true;
				this.openStory(0, PlaybackCore.getInstance().pendingSeek, PlaybackCore.getInstance().currentStoryId);
			}
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1023 puts the returned post at the front of topicInfo.items and redraws; other
		// request codes go to the QQ and Weibo managers.
		if (requestCode == 1023) {
			ReplyItem postItem = BbsSession.getInstance().getInfo();
			if(postItem != null && PlaybackCore.getInstance().topicInfo != null){
				PlaybackCore.getInstance().topicInfo.items.add(0, postItem);
				refreshListView();
			}
		} else {
			QqAuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
			WeiboManager.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 551:
			// When arg1 is 0 and obj is the String "QQ" or "SINA", that platform is saved and,
			// when getUserModify() is 1, the face URL from that platform's prefs is uploaded; for
			// any other arg1, an arg2 of 21501 shows the user_over_flow toast.
			if (msg.arg1 == 0) {
				if (msg.obj instanceof String) {
					String platForm = (String) msg.obj;
					if (platForm.equals("QQ")) {
						AppPrefs.setRegisterPlatform(platForm);
						if(UserPrefs.getUserModify() == 1){
							TaskLauncher.uploadImageFromUrl(QqPreferences.getFaceUrl());
						}
					} else if (platForm.equals("SINA")) {
						AppPrefs.setRegisterPlatform(platForm);
						if(UserPrefs.getUserModify() == 1){
							TaskLauncher.uploadImageFromUrl(SinaUserPrefs.getFaceUrl());
						}
					}
				}
			} else {
				if (msg.arg2 == 21501) {
					ToastUtil.showToastRes(this, R.string.user_over_flow);
				}
			}
		break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public void finish() {
		dismissProgress();
		super.finish();
	}
	@Override
	protected void onStop() {
		dismissProgress();
		super.onStop();
	}

	private void dismissProgress() {
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}
	@Override
	protected void onDestroy() {
		// Pairs with addHandler in onCreate, so the handler is removed before the activity is
		// destroyed.
		MessageCenter.getInstance().removeHandler(handler);
		super.onDestroy();
	}
}
