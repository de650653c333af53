/*
 * Shows one forum's post list with its top posts first, and lets the user page through it, pull to
 * refresh and start a new post. onCreate reads the title and forum id from the intent, then
 * initList either starts a TagLoadTask or, when PlaybackCore's subjectCache already holds this
 * forum's page, draws that page at once. handleMessage reacts to messages on the handler given to
 * each TagLoadTask and redraws from the shared cache, so the cached ForumPageData, not this
 * activity, supplies the rows and paging numbers. The page-picker pop-up is inflated from a
 * ViewStub the first time it is shown.
 */
package com.torvivia.qms.fm.activity.bbs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.capricorn.ArcMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.model.ForumPageData;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.json.objects.reply.ReplyItem;
import com.torvivia.net.task.TagLoadTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.BbsPostListAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.util.ActivityLauncher;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.view.SlidingActivity;
import com.torvivia.qms.fm.weibo.WeiboManager;

/**
 *	帖子列表，包括置顶帖
 *
 */
public class BbsForums  extends SlidingActivity implements Handler.Callback,View.OnClickListener{
	PullToRefreshListView refreshList;
	private BbsPostListAdapter adapter;
	Handler handler;

	/**
	 * Forum to show, from the "forumid" extra, or 0 when the extra is absent; forum 5 refuses new
	 * posts in startNewPost.
	 */
	int forumId ;
	/**
	 * currentPage and totalPage are 1-based and are overwritten from the cached page info in
	 * refreshFromCache; the arrows, page text and seek bar all read them.
	 */
	int currentPage;
	int totalPage;
	/**第一个menu,点击选择页面*/
	ArcMenu arcMenu;
	/**第一个menu对应的icon*/
	private static final int[] menuIcons = new int[]{
			R.drawable.btn_show,
			R.drawable.btn_addfile
	};
	/**弹出的pop布局*/
	RelativeLayout popLayout;
	/**pop是否显示中*/
	boolean popShown = false;
	/**pop弹窗展开动画*/
	Animation popAnimation;
	/**弹出的pop布局中包含的页面显示布局区域*/
	LinearLayout pageLayout;
	/**页码显示*/
	private TextView pageText;
	/**页面选择滑动条*/
	private SeekBar pageSeekBar;

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_forums);

		Intent intent = getIntent();				
		((TextView)findViewById(R.id.text_bbs)).setText(intent.getStringExtra("title"));
		forumId = intent.getIntExtra("forumid", 0);
		// The handler sends its messages to handleMessage on this activity, and it must exist
		// before initList passes it to the load task.
		handler = new Handler(this);
		initList();
	}

	/**初始化列表相关视图*/
	private void initList() {
		refreshList = (PullToRefreshListView)findViewById(R.id.forums_refresh_list);
		refreshList.setOnRefreshListener(new ForumsPullToRefreshListener(this));
		refreshList.setScrollingWhileRefreshingEnabled(false);
		ListView listV = refreshList.getRefreshableView();
		// BOTH allows pulling from the top and from the bottom of the list.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new BbsPostListAdapter(this);
		listV.setAdapter(adapter);
		// Paging starts as page 1 of 1 until the first cached page replaces these values.
		currentPage = 1;
		totalPage = 1;
		// The progress dialog is created once and is passed only to these first loads; the arrow
		// loads in onClick pass null instead.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.loading));
		}
		// A network load starts only when the shared cache is missing or has no entry for this
		// forum; otherwise the cached page is drawn without a request.
		if (PlaybackCore.getInstance().subjectCache == null){
			// Requests page currentPage, which is 1 here, with a page size of 10 for this forum.
			ThreadPoolUtil.execute(new TagLoadTask(progressDialog, handler, currentPage, 10 , forumId));
		} else{
			ForumPageData temp = PlaybackCore.getInstance().subjectCache.pages.get(forumId);
			if (temp == null){
				ThreadPoolUtil.execute(new TagLoadTask(progressDialog, handler, currentPage, 10 , forumId));
			}else {
				refreshFromCache();
			}
		}

		ImageView addPost = (ImageView)findViewById(R.id.id_bbs_add_post);
		addPost.setOnClickListener(this);
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu);

		initArcMenu(arcMenu , menuIcons);
	}


	/**
	 * The first call inflates the stub, which replaces it in the layout, so later calls find no
	 * stub and look up the inflated view by its own id.
	 */
	private View findViewOrInflate(int res, int viewId) {
		ViewStub vstub = (ViewStub) findViewById(res);
		if (vstub != null) {
			return vstub.inflate();
		} else {
			return findViewById(viewId);
		}
	}

	/**初始化 viewstub*/
	private void initPopView() {
		// Runs once, because popLayout stays non-null after the first inflation.
		if(popLayout == null){
			popLayout = (RelativeLayout) findViewOrInflate(R.id.stubPopView, R.id.popView);
			pageLayout = (LinearLayout)popLayout.findViewById(R.id.pageLayout);
			pageText = (TextView)popLayout.findViewById(R.id.pageText);
			if(pageLayout != null){
				ForumsPopAnimationListener listener = new ForumsPopAnimationListener(this);
				ImageView pageSelect = (ImageView)popLayout.findViewById(R.id.pageSelect);
				popAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_bottom);
				popAnimation.setAnimationListener(listener);
				pageSelect.setOnClickListener(new ForumsHideAnimationListener(this));
				((ImageView)popLayout.findViewById(R.id.leftArrow)).setOnClickListener(this);
				((ImageView)popLayout.findViewById(R.id.rightArrow)).setOnClickListener(this);
				pageSeekBar = (SeekBar)popLayout.findViewById(R.id.pageSeekBar);
				// setMax is only called here, so the seek bar keeps the totalPage known when the
				// pop-up was first built; later updates change only its progress.
				pageSeekBar.setMax(totalPage);
				pageSeekBar.setProgress(currentPage);
				pageSeekBar.setOnSeekBarChangeListener(new ForumsPageSeekBarListener(this));
			}
		}
	}

	/**显示pop view*/
	final void showPopView(){
		try {
			initPopView();
		} catch (Exception e) {
		}
		// While the pop-up is visible, repeated calls do nothing; popShown is the guard.
		if(!popShown){
			StringBuilder sb = new StringBuilder();
			// Produces text such as "2/5" for page 2 of 5 and moves the seek bar to the same page.
			sb.append(currentPage).append("/").append(totalPage);
			pageText.setText(sb);
			pageSeekBar.setProgress(currentPage);
			// 隐藏菜单
			arcMenu.setVisibility(View.INVISIBLE);
			popShown = true;
			popLayout.setVisibility(View.VISIBLE);
			pageLayout.setVisibility(View.VISIBLE);
			pageLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.out_to_bottom));
		}

	}
	/**
	 *	初始化弹出式几个item菜单
	 * @param arcMenu
	 */
	private void initArcMenu(ArcMenu arcMenu, int[] itemDrawables) {
		// Only index 0 and index 1 get listeners, ForumsActionClickListener and
		// ForumsSecondActionClickListener; any further icon in the array gets an ImageView that is
		// never added to the menu.
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);

			if(i == 0){
				arcMenu.addItem(item, new ForumsActionClickListener(this));

			}else if( i== 1){
				arcMenu.addItem(item, new ForumsSecondActionClickListener(this));
			}

		}
	}

	/**刷新列表显示，取缓存中的数据*/
	private void refreshFromCache() {
		// Each level is checked, so a missing cache, page map or forum entry leaves the list as it
		// is.
		if(PlaybackCore.getInstance().subjectCache != null){
			if(PlaybackCore.getInstance().subjectCache.pages != null ){
				ForumPageData temp = PlaybackCore.getInstance().subjectCache.pages.get(forumId);
				if(temp != null){
					adapter.clearPosts();
					// The paging state comes from the cached page info, so the arrows and seek bar
					// follow whichever page was stored last.
					totalPage = temp.pageInfo.pageCount;
					currentPage =temp.pageInfo.curPage;
					// The top-post count goes into headerCount and the top posts are added before
					// the regular posts, so the first headerCount rows are the top posts.
					adapter.headerCount = temp.topPosts.size();
					if(popShown){//如果弹出的pop显示中，刷新页数范围
						Logger.logWarning("BbsForums", "isShowPopMenu current_page ："+currentPage);
						StringBuilder sb = new StringBuilder();
						sb.append(currentPage).append("/").append(totalPage);
						pageText.setText(sb);
						pageSeekBar.setProgress(currentPage);
					}

					if(temp.topPosts != null && temp.topPosts.size() >0){
						adapter.addPosts(temp.topPosts);
					}
					adapter.addPosts(temp.posts);
					adapter.notifyDataSetChanged();
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1023 is the request code startNewPost uses for PostingActivity; the post from BbsSession
		// goes to index 0 of the cached posts and the whole list is rebuilt, so it shows right
		// after the top posts.
		if (requestCode == 1023) {
			ReplyItem postItem = BbsSession.getInstance().getInfo();
			if (postItem != null) {
				ForumPageData pageItem = PlaybackCore.getInstance().subjectCache.pages.get(forumId);
				if (pageItem != null) {
					pageItem.posts.add(0, postItem);
					adapter.clearPosts();
					adapter.headerCount = pageItem.topPosts.size();
					Logger.logWarning("BbsForums", "adapter.topCount："+adapter.headerCount);
					Logger.logWarning("BbsForums", "temp.posts："+pageItem.posts.size());
					adapter.addPosts(pageItem.topPosts);
					adapter.addPosts(pageItem.posts);
					adapter.notifyDataSetChanged();
				}
			}
		}else{
			Logger.logWarning("BbsForums", "onActivityResult QZoneShare WeiboShare");
			// Any other result is passed to both the QQ and the Weibo manager.
			QqAuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
			WeiboManager.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	/**处理发表新帖请求*/
	final void startNewPost() {
		// Forum 5 is rejected with a toast before any statistics or network checks run.
		if ( 5 == forumId) {
			ToastUtil.showToastRes(this, R.string.moive_not_post);
			return;
		}
		StatisticsUtil.endEvent(this , "forum_new_item");
		BaiduBridge.startSdkWithUrl(this , "forum_new_item");
		// A network type of -1001 ends the request here with a connection-failed toast.
		if (-1001 == NetworkUtil.getNetworkType()) {
			ToastUtil.showToastRes(this, R.string.connect_network_failed);
			return;
		} else {
			// When no login has started: a stored user id other than 0 and a non-blank platform
			// start a background login and return, so this tap does not open the editor; otherwise
			// a dialog with cancel and ok buttons is shown.
			if (!UserPrefs.isLoginStarted()) {
				String platForm = AppPrefs.getRegisterPlatform();
				int userId = AppPrefs.getUserId();
				String userName = AppPrefs.getUserName();
				String password = AppPrefs.getPassword();
				if (userId != 0 && !StringUtil.isBlank(platForm)) {
					TaskLauncher.login(String.valueOf(userId) , userName , password);
					return;
				}
				View dialogView = getLayoutInflater().inflate(R.layout.dialog_user_information, null);
				Dialog dialog = AlertHelper.showDialog(this, dialogView);
				ImageView cancelBtn = (ImageView) dialogView.findViewById(R.id.btn_cancel);
				cancelBtn.setOnClickListener(new ForumsDialogCancelListener(this, dialog));
				ImageView okBtn = (ImageView) dialogView.findViewById(R.id.btn_ok);
				okBtn.setOnClickListener(new ForumsDialogDismissListener(this, dialog));
				return;
			}
			// The forum id is put into PlaybackCore.pageNumber before PostingActivity opens with
			// request code 1023, the code onActivityResult matches.
			PlaybackCore.getInstance().pageNumber = forumId;
			Intent intent = new Intent(this, PostingActivity.class);
			ActivityLauncher.startActivityForResult(this, intent, 1023);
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
		int id = v.getId();
		// page is a working copy; currentPage itself changes only when a loaded page is redrawn
		// from the cache.
		int page = currentPage;
		switch (id) {
		case R.id.h_back:
		case R.id.h_home:
			finish();
			break;
		case R.id.leftArrow:
			// On page 1 the left arrow only shows a toast; otherwise it requests page minus one
			// without a progress dialog.
			if (page <= 1) {
				ToastUtil.showToastRes(this, R.string.is_first_page);
				return;
			} else {
				page--;
			}
			ThreadPoolUtil.execute(new TagLoadTask(null, handler, page , 10 , forumId));
			break;
		case R.id.rightArrow:
			// With currentPage 3 and totalPage 3, 3 + 1 > 3 shows the last-page toast; with
			// totalPage 4 it requests page 4.
			if (page + 1 > totalPage) {
				ToastUtil.showToastRes(this, R.string.is_last_page);
			} else {
				page++;
				ThreadPoolUtil.execute(new TagLoadTask(null, handler, page , 10 , forumId));
				break;
			}
			break;
		case R.id.id_bbs_add_post:
			startNewPost();
			break;
		}
	}

	@Override
	public void finish() {
		// The progress dialog is closed before finishing so it does not outlive the activity's
		// window.
		dismissProgress();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back goes through finish, so the dialog is closed on this path too.
		finish();
	}
	@Override
	protected void onStop() {
		dismissProgress();
		super.onStop();
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		// 576 redraws from the shared cache and ends the pull-to-refresh animation, while 573 only
		// ends the animation.
		case 576:
			refreshFromCache();
			refreshList.onRefreshComplete();
			break;
		case 573:
			refreshList.onRefreshComplete();
			break;

		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}

	/**关闭进度弹窗*/
	private void dismissProgress() {
		// Only a dialog that is showing is closed, and both dismiss and cancel are called on it.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
