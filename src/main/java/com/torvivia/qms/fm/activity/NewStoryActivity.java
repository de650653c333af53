/*
 * Shows one story's detail screen. onCreate registers the activity's Handler with MessageCenter
 * and sends message 571 with PlaybackCore's pendingSeek; a later 501 message carrying a
 * ViewMusicDataInfo inflates the detail layout, binds its views into the ContentView presenter and
 * sets the favorite button. onClick routes toolbar clicks to favorite, comment, share, menu, lyric
 * and play actions, many of which delegate to ContentView or MusicLyricPanel. State is shared
 * through the PlaybackCore singleton (playingOnEnter, flagG, favoriteList) and through the
 * favorite button's selected state, which toggleFavorite, refreshLyric and onBackPressed read or
 * write.
 */
package com.torvivia.qms.fm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.task.FavoriteDownloadTask;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.player.BackgroundPanel;
import com.torvivia.qms.fm.activity.player.ContentView;
import com.torvivia.qms.fm.activity.player.MusicLyricPanel;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.imagecache.BitmapCache;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.ViewMusicDataInfo;
import com.torvivia.qms.fm.view.SlidingActivity;
import com.torvivia.qms.fm.weibo.WeiboManager;

import java.util.List;

/**
 * 故事详情页面的Activity
 */
@SuppressLint("HandlerLeak")
public class NewStoryActivity extends SlidingActivity implements Handler.Callback,
		View.OnClickListener {

	private String tag = "NewStoryActivity";

	/**
	 * Created with this activity as its Callback, so every message reaches handleMessage; it is
	 * handed to all three presenters, registered with MessageCenter, and unregistered and set to
	 * null in onDestroy.
	 */
	private Handler handler = new Handler(this);

	/**
	 * Copied from PlaybackCore.pendingSeek in registerPlayerCallbacks and sent as the first
	 * argument of message 571.
	 */
	private int currentMode = 0;

	/**
	 * Looked up in bindViews only while null; showStory resets it to null when it holds more than
	 * one child, which makes bindViews look up every view again.
	 */
	private RelativeLayout playerPanel = null;

	private RelativeLayout actionLayout = null;

	private RelativeLayout toolbarLayout = null;

	private LinearLayout detailLayout = null;

	/**
	 * Overlay that stays empty until refreshLyric attaches the lyric panel; whether it is shown
	 * decides how the back, menu and volume keys behave.
	 */
	private RelativeLayout lyricView = null;

	private RelativeLayout rootLayout = null;

	private BackgroundPanel viewBinder = null;

	private ContentView storyPresenter = null;

	private MusicLyricPanel lyricPresenter = null;

	private Button playButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.logDebug(tag, "onCreate NewStoryActivity");

		// When getPlayPosition() returns 1, the play button later starts with the pause image.
		// Unless flagG is set, playPrevious() is also called here.
		if (PlayerControl.getPlayPosition() == 1) {

			PlaybackCore.getInstance().playingOnEnter = true;

			if (!PlaybackCore.getInstance().flagG)
			{
				PlayerControl.playPrevious();
				Logger.logDebug(tag, "onCreate BWCore.getInstance().fromMainFlag");
			}
		} else {
			PlaybackCore.getInstance().playingOnEnter = false;
		}

		// flagG is cleared after it is read so it affects only this entry. onDestroy reads
		// it again to decide whether to clear the bitmap cache.
		PlaybackCore.getInstance().flagG = false;

		setContentView(R.layout.item_story);
		rootLayout = (RelativeLayout) findViewById(R.id.root);

		// The lyric presenter takes storyPresenter as an argument, so storyPresenter has to be
		// created first.
		storyPresenter = new ContentView(this, handler);
		viewBinder = new BackgroundPanel(this, null, handler);
		lyricPresenter = new MusicLyricPanel(this, handler, storyPresenter);
		// 显示图背景
		viewBinder.showIn(rootLayout);
		// Runs after the presenters exist, because every message the handler receives is passed
		// straight to storyPresenter.
		registerPlayerCallbacks();

	}

	/**
	 * Inflated once by showStory and reused for each later story.
	 */
	RelativeLayout contentView;

	/**
	 * The view lookups and click listeners on the favorite, refresh, comments, share and more
	 * buttons are set up only on the first call or after showStory clears playerPanel; the play
	 * button and lyric listeners and the header binding are redone on every call.
	 */
	private void bindViews(View rootLayout) {
		if (playerPanel == null) {
			playerPanel = (RelativeLayout) rootLayout.findViewById(R.id.bottom);
			actionLayout = (RelativeLayout) rootLayout
					.findViewById(R.id.action_layout);
			toolbarLayout = (RelativeLayout) rootLayout
					.findViewById(R.id.player_panel);
			detailLayout = (LinearLayout) rootLayout.findViewById(R.id.body);
			lyricView = (RelativeLayout) rootLayout.findViewById(R.id.lyric_view);
			rootLayout.findViewById(R.id.favorite).setOnClickListener(this);
			rootLayout.findViewById(R.id.refresh).setOnClickListener(this);
			rootLayout.findViewById(R.id.comments).setOnClickListener(this);
			rootLayout.findViewById(R.id.share).setOnClickListener(this);
			rootLayout.findViewById(R.id.more).setOnClickListener(this);
			playButton = (Button) rootLayout.findViewById(R.id.play);
		}
		// Only the pause image is applied here; when playingOnEnter is false the button keeps
		// whatever image it already has.
		if (PlaybackCore.getInstance().playingOnEnter) {
			Logger.logDebug(tag, "!Player.isPlaying() button_selector_actionbar_pause_top");
			playButton
					.setBackgroundResource(R.drawable.button_selector_actionbar_pause_top);
		}
		playButton.setOnClickListener(this);
		rootLayout.findViewById(R.id.lyric).setOnClickListener(this);

		storyPresenter.bindHeader(viewBinder, rootLayout);
	}

	/**
	 * MessageCenter delivers messages to the handler added here; message 571 carries the mode as
	 * arg1, zero as arg2 and no object.
	 */
	private void registerPlayerCallbacks() {
		MessageCenter.getInstance().addHandler(handler);

		currentMode = PlaybackCore.getInstance().pendingSeek;
		MessageCenter.getInstance().sendMessage(571,
				currentMode, 0, null);

	}

	/**
	 * First call: playerPanel and contentView are null, so the layout is inflated and placed in
	 * rootLayout. Later calls reuse contentView and, when the old panel has more than one child,
	 * clear the presenter and panel first.
	 */
	private void showStory(ViewMusicDataInfo musicInfo) {
		if (playerPanel != null) {
			if (playerPanel.getChildCount() > 1) {
				storyPresenter.clearContent();
				playerPanel.removeAllViews();
				playerPanel = null;
			}
		}

		LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// rootLayout.removeAllViews also removes whatever viewBinder.showIn placed there in
		// onCreate.
		if (contentView == null) {
			contentView = (RelativeLayout) factory.inflate(R.layout.activity_newstory, null);

			if (rootLayout != null) {
				rootLayout.removeAllViews();
			}
			rootLayout.addView(contentView);
		}
		bindViews(contentView);

		// The spacer, panel, title bar and like views are bound before showContent so the
		// presenter draws into views that already exist.
		storyPresenter.setSpacerView(detailLayout);
		storyPresenter.bindView(playerPanel);
		storyPresenter.bindTitleBar(actionLayout, toolbarLayout);
		storyPresenter.bindLikeViews(detailLayout);
		storyPresenter.showContent(musicInfo, false);
	}

	/**
	 * Every message is handed to storyPresenter before the switch, so it sees 501 too; always
	 * returns true, meaning the message counts as handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {

		storyPresenter.handleMessage(msg);

		switch (msg.what) {
		case 501:
			// 加载故事,获取故事内容
			ResUtil.setViewVisibility(this, R.id.loading_progress_bar,
					View.GONE);
			// A null or ApiError result shows the placeholder; an object of any other type falls
			// through both branches and changes nothing.
			if (msg.obj == null || msg.obj instanceof ApiError) {
				Logger.logDebug(tag, "加载故事,获取故事内容失败");
				storyPresenter.showStoryPlaceholder();
			} else {
				if (msg.obj instanceof ViewMusicDataInfo) {
					ViewMusicDataInfo musicInfo = (ViewMusicDataInfo) msg.obj;

					if (musicInfo != null) {
						// Auto refresh is stopped and a visible lyric overlay is hidden and
						// emptied, so the next showLyric re-attaches the panel for the new story.
						lyricPresenter.autoRefresh = false;

						if (lyricView != null) {
							if (lyricView.isShown()) {
								lyricPresenter.autoRefresh = false;
								lyricView.setVisibility(View.INVISIBLE);
								lyricView.removeAllViews();
							}
						}

						showStory(musicInfo);

						// The favorite button is set to match the story's favorite state.
						findViewById(R.id.favorite).setSelected(
								isFavorite(musicInfo.storyId));
						Logger.logDebug(tag, "addStoryContentView id:"
								+ musicInfo.storyId);
					}
				}

			}
			break;

		}

		return true;
	}

	/**
	 * 判断是否是收藏的故事
	 */
	public boolean isFavorite(int storyId) {
		// On the first call favoriteList is built from every FavoriteStorySQLiteDAO record; later
		// calls skip the database and check the list already held in PlaybackCore.
		boolean isFavorite = false;
		if (null == PlaybackCore.getInstance().favoriteList) {
			PlaybackCore.getInstance().favoriteList = new ReplyPage();

			List mlist = FavoriteStorySQLiteDAO.getAllRecord();
			if (null == PlaybackCore.getInstance().favoriteList.replies) {
				PlaybackCore.getInstance().favoriteList.replies = new ItemList<>();
				if (null != mlist && mlist.size() > 0) {
					int flength = mlist.size();
					for (int i = 0; i < flength; i++) {
						((ItemList) PlaybackCore.getInstance().favoriteList.replies).add(mlist
								.get(i));
					}
				}
			}
		}

		if (null != PlaybackCore.getInstance().favoriteList) {
			isFavorite = PlaybackCore.getInstance().isFavorite(storyId);
		}
		return isFavorite;
	}

	/**
	 * The favorite button's selected state decides the action: selected removes the favorite,
	 * unselected adds it.
	 */
	public void toggleFavorite() {
		if (findViewById(R.id.favorite).isSelected()) {

			// When getNetworkType returns -1001, only a toast is shown and the button stays
			// selected; otherwise the unfavourite task is started and the button is cleared at
			// once.
			if (-1001 == NetworkUtil.getNetworkType()) {
				ToastUtil.showToastRes(this, R.string.cant_connect_network);

				return;
			} else {
				ToastUtil.showToastRes(this,
						R.string.toast_collection_bwcount2);
				StatisticsUtil.endEventLogged(this,
						"detail_collection_cancel");
				TaskLauncher.unfavouriteStory(storyPresenter.musicInfo.storyId);
				findViewById(R.id.favorite).setSelected(false);
			}

		} else {
			// Adding needs no network check here; when the presenter holds no story, only the
			// statistics events are sent.
			StatisticsUtil.onEvent(this, "detail_collection");
			BaiduBridge.startSdkWithUrl(this, "detail_collection");
			if (storyPresenter.musicInfo != null) {
				// Builds favoriteList from the database the same way isFavorite does when it has
				// not been loaded yet.
				if (null == PlaybackCore.getInstance().favoriteList) {
					PlaybackCore.getInstance().favoriteList = new ReplyPage();

					List mlist = FavoriteStorySQLiteDAO.getAllRecord();
					if (null == PlaybackCore.getInstance().favoriteList.replies) {
						PlaybackCore.getInstance().favoriteList.replies = new ItemList<>();
						if (null != mlist && mlist.size() > 0) {
							int flength = mlist.size();
							for (int i = 0; i < flength; i++) {
								((ItemList) PlaybackCore.getInstance().favoriteList.replies)
										.add(mlist.get(i));
							}
						}
					}
				}

				if (PlaybackCore.getInstance().isFavorite(
						storyPresenter.musicInfo.storyId)) {
					// For a story already in the list, the database row and the cached download
					// state are set to 1 only when FavoriteDownloadTask reports the record fully
					// cached.
					ToastUtil.showToastRes(this, R.string.toast_collection_saved);

					// 已收藏的记录需要更新时，同步本地数据库和缓存的状态
					if (FavoriteDownloadTask.isFullyCached(PlaybackCore.getInstance()
							.findFavoriteByStoryId(
									storyPresenter.musicInfo.storyId))) {
						FavoriteStorySQLiteDAO.update(
								storyPresenter.musicInfo.storyId, 1);
						PlaybackCore.getInstance().setFavoriteDownState(
								storyPresenter.musicInfo.storyId, 1);
					}
					Logger.logInfo(
							"BWCore",
							" isExistFavoriteStory"
									+ storyPresenter.musicInfo.storyId);
					findViewById(R.id.favorite).setSelected(true);
				} else {

					Logger.logInfo("BWCore", " favoriteStory"
							+ storyPresenter.musicInfo.storyId);
					// A story that is not yet a favorite is passed to the add task and the button
					// is selected right away.
					TaskLauncher.addFavorite(storyPresenter.musicInfo);
					findViewById(R.id.favorite).setSelected(true);
				}
			}
		}
	}



	/**
	 * The refresh button is routed to the presenter's like handler.
	 */
	public void refreshDetail() {
		storyPresenter.onLikeClicked();
	}

	/**
	 * 进入评论页面
	 */
	public void openComments() {

		StatisticsUtil.onEvent(this, "detail_comments_valid");
		BaiduBridge.startSdkWithUrl(this, "detail_comments_valid");
		if (storyPresenter.musicInfo != null) {
			Bundle bundle = new Bundle();
			StatisticsUtil.endEventLogged(this, "detail_comment");
			// CommentActivity receives the story id under "storyStoryId" and the author under
			// "userId"; the like badge is hidden once it has been opened.
			bundle.putInt("storyStoryId", storyPresenter.musicInfo.storyId);
			bundle.putString("userId", storyPresenter.musicInfo.author);
			ActivityNav.startActivityWithBundle(this, CommentActivity.class,
					bundle);
			storyPresenter.setLikeBadgeVisible(false);
		}
	}

	/**
	 * Share opens the presenter's menu through showMenu, while the more button toggles it.
	 */
	public void shareComment() {
		StatisticsUtil.onEvent(this, "detail_comment_share");
		BaiduBridge.startSdkWithUrl(this, "detail_comment_share");
		storyPresenter.showMenu();
	}

	public void showMore() {
		storyPresenter.toggleMenu();
	}

	/**
	 * refreshLyric runs before the overlay is made visible so the panel is attached and current
	 * when it first appears.
	 */
	public void showLyric() {
		refreshLyric();
		lyricView.setVisibility(View.VISIBLE);
	}

	/**
	 * Also called from onResume, so the panel is brought back up to date after another screen was
	 * on top.
	 */
	public void refreshLyric() {
		if (lyricView != null) {
			lyricPresenter.autoRefresh = true;
			StatisticsUtil.endEventLogged(this, "detail_lyric");
			// On first attach the favorite mark is only ever set to true, taken from isFavorite;
			// an attached panel takes the mark from the favorite button in both directions.
			if (lyricView.getChildCount() <= 0) {
				Logger.logInfo("BWCore",
						" doLyic lyic_view.getChildCount()<=0");
				lyricPresenter.attachTo(lyricView);
				if (isFavorite(storyPresenter.musicInfo.storyId)) {
					lyricPresenter.setFavorite(true);
				}
			} else {
				Logger.logInfo("BWCore", "  mlyicview.refreshData()");

				lyricPresenter.refreshPlayState();
				lyricPresenter.updateProgress();

				if (findViewById(R.id.favorite).isSelected()) {
					lyricPresenter.setFavorite(true);
				} else {
					lyricPresenter.setFavorite(false);
				}
			}
		}
	}

	/**
	 * isTitleLight picks the top or bottom set of button images, and the play state is chosen by
	 * checking PlayerControl.isPlaying before acting.
	 */
	public void togglePlay() {
		boolean playing = true;
		storyPresenter.handleMusicPlayback();
		if (storyPresenter.isTitleLight) {
			if (!PlayerControl.isPlaying()) {
				StatisticsUtil.endEventLogged(this, "deatil_play");
				PlayerControl.play();
				playButton
						.setBackgroundResource(R.drawable.button_selector_actionbar_pause_top);
			} else {
				// While already playing, the button pauses. playing is set to false so the lyric
				// panel shows the play icon.
				PlayerControl.pause();
				playButton
						.setBackgroundResource(R.drawable.button_player_next_selector);
				playing = false;
			}
		} else {
			if (!PlayerControl.isPlaying()) {
				StatisticsUtil.endEventLogged(this,
						"deatil_play");
				PlayerControl.play();
				playButton
						.setBackgroundResource(R.drawable.button_selector_actionbar_pause_bottom);
			} else {
				PlayerControl.pause();
				playButton
						.setBackgroundResource(R.drawable.button_player_next_onclick);
				playing = false;
			}
		}
		// playing is still true unless a pause happened, so the lyric panel's icon follows the
		// button.
		if (lyricPresenter != null) {
			lyricPresenter.setPlayIcon(playing);
		}
	}

	/**
	 * Handles only the ids given listeners in bindViews; other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyric:
			showLyric();
			break;
		case R.id.favorite:
			toggleFavorite();
			break;
		case R.id.refresh:
			refreshDetail();
			break;
		case R.id.comments:
			openComments();
			break;
		case R.id.share:
			shareComment();
			break;
		case R.id.more:
			showMore();
			break;
		case R.id.play:
			// 播放／暂停
			togglePlay();
			break;
		}
	}

	/**
	 * Results are passed to the QQ and Weibo managers first so their login and share callbacks
	 * finish; request 1006 with RESULT_OK only logs.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QqAuthManager.getInstance().onActivityResult(requestCode, resultCode,
				data);
		WeiboManager.getInstance().onActivityResult(requestCode, resultCode,
				data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1006:
				Logger.logWarning("BWCore",
						"mStoryContentView.addCommentReply()");
				break;
			}
		}
	}

	/**
	 * No options menu is created; the menu key is handled in onKeyDown instead.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// With the lyric overlay shown, the menu key gets default handling; otherwise it toggles
		// the story menu and is consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			if (lyricView != null && lyricView.isShown()) {
				result = super.onKeyDown(keyCode, event);
			} else {

				if (storyPresenter != null) {
					storyPresenter.toggleMenu();
				}
				result = true;

			}

			return result;

		}
		// syncVolume runs before super.onKeyDown, and the key is still passed on so the system
		// volume changes.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

			if (lyricView != null && lyricView.isShown()) {
				lyricPresenter.syncVolume();
			}
			result = super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

			if (lyricView != null && lyricView.isShown()) {

				lyricPresenter.syncVolume();
			}
			result = super.onKeyDown(keyCode, event);
		} else {

			result = super.onKeyDown(keyCode, event);
		}

		return result;

	}

	/**
	 * Back first closes an open story menu, then a panel inside the lyric overlay, then the
	 * overlay itself; only when none of these applies does the activity finish.
	 */
	@Override
	public void onBackPressed() {

		if (storyPresenter != null) {
			if (storyPresenter.closeMenu()) {
				return;
			}
		}

		// Hiding the overlay restores the play button image from getPlayPosition and isTitleLight,
		// and copies the lyric panel's favorite state to the favorite button so a change made in
		// the panel is kept.
		if (lyricView != null) {
			if (lyricView.isShown()) {

				if (lyricPresenter.hidePanelIfShown()) {
					return;
				}

				lyricPresenter.autoRefresh = false;
				if (storyPresenter.isTitleLight) {
					if (PlayerControl.getPlayPosition() == 1) {
						playButton
								.setBackgroundResource(R.drawable.button_selector_actionbar_pause_top);
					} else {
						playButton
								.setBackgroundResource(R.drawable.button_player_next_selector);
					}

				} else {
					if (PlayerControl.getPlayPosition() == 1) {
						playButton
								.setBackgroundResource(R.drawable.button_selector_actionbar_pause_bottom);
					} else {
						playButton
						 .setBackgroundResource(R.drawable.button_player_next_onclick);
					}
				}

				findViewById(R.id.favorite).setSelected(
						lyricPresenter.isFavorite());

				lyricView.setVisibility(View.INVISIBLE);
				return;
			}
		}

		// Nothing above consumed the key, so the activity closes.
		finish();

	}

	@Override
	public void onResume() {
		// The paused flag is cleared before super.onResume and before the lyric panel is
		// refreshed.
		PlaybackCore.getInstance().setPaused(false);
		super.onResume();
		if (lyricPresenter != null) {
			refreshLyric();
		}
	}

	/**
	 * The repeat mode is reset to 0 each time the activity stops.
	 */
	@Override
	public void onStop() {
		PlayerControl.setRepeatMode(0);
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The presenter is released and every container emptied before the handler is unregistered, so
	 * the views are already cleared once MessageCenter stops delivering messages.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (storyPresenter != null) {
			storyPresenter.release();
		}

		if (lyricView != null) {
			lyricView.removeAllViews();
		}
		if (viewBinder != null) {
			viewBinder.showBackgroundImage();
		}

		if (playerPanel != null) {
			playerPanel.removeAllViews();
		}
		if (rootLayout != null) {
			rootLayout.removeAllViews();
		}

		MessageCenter.getInstance().removeHandler(handler);
		handler = null;

		// flagG is read here a second time, after onCreate cleared it, so only a value set during
		// this activity's life keeps the cache.
		PlaybackCore.getInstance().storyDetailActive = false;
		// The bitmap memory cache is kept when flagG was set again before this activity is
		// destroyed.
		if (!PlaybackCore.getInstance().flagG) {
			// 清空图片缓存
            BitmapCache.getInstance().clearMemory();
			Logger.logDebug(tag, "onDestroy");
		}

		Logger.logInfo(tag, "onDestroy NewStoryActivity");
	}
	 /**
	  * The story the presenter holds, the same value toggleFavorite, openComments and refreshLyric
	  * read.
	  */
	 public ViewMusicDataInfo getCurrentStory() {
			return storyPresenter.musicInfo;
	} 

}
