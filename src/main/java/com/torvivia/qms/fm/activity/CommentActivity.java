/*
 * Shows the comment list for one story and lets the user post a new comment or a reply to an
 * existing one. Comments come from the shared cache in PlaybackCore's dataStore. loadComments
 * either reuses that cache when it belongs to the same story, or starts a CommentRefreshTask for
 * page 1 with 10 items. Background results arrive as messages to handleMessage, which refreshes
 * the list, resets the input after a post, posts the pending text after a login, and records the
 * registration platform. Posting needs a user name; without one, ensureLoggedIn starts a login or
 * shows the login dialog.
 */
package com.torvivia.qms.fm.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torvivia.net.TaskLauncher;
import com.torvivia.net.task.CommentRefreshTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.CommentAdapter;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.dialog.AlertHelper;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.login.QqPreferences;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.util.UserPrefs;
import com.torvivia.qms.fm.view.SlidingActivity;
import com.torvivia.qms.fm.weibo.SinaUserPrefs;
import com.torvivia.qms.fm.weibo.WeiboManager;

public class CommentActivity extends SlidingActivity implements Handler.Callback, View.OnClickListener {

	/**
	 * Story whose comments are shown, read from the "storyStoryId" intent extra in initList; it is
	 * 0 when the extra is missing.
	 */
	int storyId = 0;	
	private int avatarSize = 0;
	private CommentAdapter commentAdapter;
	private EditText commentInput;
	private String userId;
	/**
	 * isReplying and replyIndex are set by replyTo and read whenever a post is sent, both in
	 * sendComment and after a login message. isReplying is cleared only when the post-result
	 * message arrives, so the reply target is kept while a login is pending.
	 */
	private boolean isReplying = false;
	private int replyIndex;
	
	Handler handler;
	Resources resources;
	private Button sendButton;
	PullToRefreshListView refreshList;
	
	
	ProgressDialog progressDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		TextView activityTitle = (TextView) findViewById(R.id.activity_title);
		activityTitle.setText("更多评论");
		
		// The handler must exist before loadComments, because the refresh task started there is
		// given it to report back. Registering with MessageCenter lets other messages reach
		// handleMessage, and onDestroy removes it again.
		handler = new Handler(this);
		MessageCenter.getInstance().addHandler(handler);
		
		resources = getResources();
		
		// initList has to run before loadComments, which reads storyId and fills commentAdapter;
		// both are set in initList.
		initList();
		initInput();
		loadComments();
	}

	void initList(){
		refreshList = (PullToRefreshListView) findViewById(R.id.comment_list);
		refreshList.setOnRefreshListener(new CommentRefreshListener(this));
		
		storyId = getIntent().getIntExtra("storyStoryId", 0);
		userId = getIntent().getStringExtra("userId");	
		avatarSize = (int) getResources().getDimension(R.dimen.history_avatar_size);
		
		// Scrolling is blocked while a refresh runs, and Mode.BOTH below allows pulling at both
		// the top and the bottom of the list.
		refreshList.setScrollingWhileRefreshingEnabled(false);
		
		ListView listView = refreshList.getRefreshableView();
		RelativeLayout footer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.comment_list_footer, null);
		// The footer is added before setAdapter, which older Android versions require for
		// addFooterView.
		listView.addFooterView(footer);
		
		refreshList.setMode(Mode.BOTH);

		commentAdapter = new CommentAdapter(userId, avatarSize, this);
		listView.setAdapter(commentAdapter);
	}
	
	private void initInput(){
		sendButton = (Button) findViewById(R.id.post_comment_btn);
		sendButton.setOnClickListener(this);
		
		commentInput = (EditText) findViewById(R.id.comment_input);
		commentInput.setOnTouchListener(new CommentTouchListener(this));
		commentInput.addTextChangedListener(new CommentTextWatcher(this));		
	}
	
	
	/**
	 * Replaces every adapter row with the cached list rather than appending, so the screen matches
	 * the cache after a successful post.
	 */
	private void updateCommentList(){
		if(PlaybackCore.getInstance().dataStore.commentPage != null && PlaybackCore.getInstance().dataStore.commentPage.comments != null && PlaybackCore.getInstance().dataStore.commentPage.comments.size() >=0){
			commentAdapter.clearComments();
			commentAdapter.addComments(PlaybackCore.getInstance().dataStore.commentPage.comments);
			commentAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Only records the row index for the next post and shows "回复:" plus the name as the input
	 * hint.
	 */
	public void replyTo(String name, int replyIndex, String content){
		isReplying = true;
		this.replyIndex = replyIndex;	
		commentInput.requestFocus();
		commentInput.setHint("回复:" + name);
	
	}
	
	/**
	 * Chooses among three cases. With no cached comments it fetches page 1 of 10 items. With
	 * cached comments for this story it shows them directly. With comments for another story it
	 * empties the cache and then fetches. For example, if the cache holds story 5 and this screen
	 * opens story 7, the list is cleared and page 1 of story 7 is requested.
	 */
	private void loadComments(){
		if(PlaybackCore.getInstance().dataStore.commentPage == null || PlaybackCore.getInstance().dataStore.commentPage.comments == null || PlaybackCore.getInstance().dataStore.commentPage.comments.size() <= 0){
			// The dialog is created lazily, reused for later fetches, and passed to the task;
			// dismissProgress closes it if it is still showing when the activity stops or
			// finishes.
			if(progressDialog == null){
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getResources().getString(
						R.string.progress_alert));
			}
			ThreadPoolUtil.execute(new CommentRefreshTask(progressDialog, storyId, 1, 10, handler));
			
		}else{
			if(storyId == PlaybackCore.getInstance().dataStore.commentStoryId){
				Logger.logWarning("BWCore", "mStoryId == BWCore.getInstance().mGlobalData.mCommentStoryId");
				commentAdapter.clearComments();
				commentAdapter.addComments(PlaybackCore.getInstance().dataStore.commentPage.comments);
				commentAdapter.notifyDataSetChanged();
			}else{
				Logger.logWarning("BWCore", "BWCore.getInstance().mGlobalData.mComment.comments.clear()");
				// Emptying the shared list before the fetch means a later reload cannot put the
				// other story's comments into this adapter.
				PlaybackCore.getInstance().dataStore.commentPage.comments.clear();
				if(progressDialog == null){
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage(getResources().getString(
							R.string.progress_alert));
				}
				
				ThreadPoolUtil.execute(new CommentRefreshTask(progressDialog, storyId, 1, 10, handler));
			}
		}
		// remember which story the cached comments belong to
		PlaybackCore.getInstance().dataStore.commentStoryId = storyId;
	}	
	/**
	 * The checks run in order. Blank text shows an alert. Text whose StringUtil.getGbkWidth value
	 * exceeds 200 shows the length alert with 200 as the limit. If no login has started,
	 * ensureLoggedIn is called. Otherwise the text is posted with replyIndex for a reply, or -1
	 * for a new comment.
	 */
	private void sendComment() {
		StatisticsUtil.endEventLogged(this, "comments_write_comment");
		Logger.logWarning("BWCore", "CommentActivity replyComment");
		String contentStr = commentInput.getText().toString();
		if (StringUtil.isBlank(contentStr)) {
			ToastUtil.showToastRes(this,
					R.string.send_comment_invalid_alert);
		} else if (StringUtil.getGbkWidth(contentStr
				.toString()) > 200) {
			ToastUtil.showToast(
					this,
					getString(
							R.string.send_comment_invalid_length_alert,
							200));
		} else {
			// On this branch the text stays in the input, and the login-result message later posts
			// whatever the input holds at that time.
			if (!UserPrefs.isLoginStarted()) {
				ensureLoggedIn();
			} else {
				// The button is enabled again only in handleMessage, when the post-result message
				// arrives.
				sendButton.setEnabled(false);
				String user = UserPrefs.getUserName();
				// The user name falls back from UserPrefs to AppPrefs.
				if (StringUtil.isBlank(user)) {
					user = AppPrefs.getUserName();
				}

				if(!StringUtil.isBlank(user)){
					InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm1.hideSoftInputFromWindow(commentInput.getWindowToken(),
							0);
					commentInput.setText("");
					Logger.logWarning("BWCore", "AsyncTaskManage.comment:" + contentStr);
					if (isReplying) {
						TaskLauncher.postComment(storyId, user, contentStr, null, replyIndex);
					} else {
						TaskLauncher.postComment(storyId, user, contentStr, null, -1);
					}
				}else{
					ensureLoggedIn();
				}
			}

		}
	}
	
	
	/**
	 * If the stored user id is 0 or no register platform is stored, the user has to choose a
	 * login, so the dialog is shown. If both are present, it starts a login with the stored id,
	 * name and password, unless a login has already started. The login result comes back as a
	 * message that handleMessage uses to post the pending comment.
	 */
	final void ensureLoggedIn(){
		String registerPlatform = AppPrefs.getRegisterPlatform();
		int userId = AppPrefs.getUserId();
		String username = AppPrefs.getUserName();
		String password = AppPrefs.getPassword();
		
		if(userId == 0 || StringUtil.isBlank(registerPlatform)){
			showLoginDialog();
		}else{
			if(!UserPrefs.isLoginStarted()){
				TaskLauncher.login(String.valueOf(userId), username, password);
			} 
		}
	}
	
	private void showLoginDialog(){
		LayoutInflater layoutInflater = this.getLayoutInflater();
		View dialogView = layoutInflater.inflate(R.layout.menu_dialog, null);
		if(dialogView != null){
			Dialog dialog = AlertHelper.showDialog(this, dialogView);

			ImageView cancelButton = (ImageView) dialogView.findViewById(R.id.cancel_menu);
			cancelButton.setOnClickListener(new CommentDialogConfirmListener(this, dialog));
			ImageView qqButton = (ImageView) dialogView.findViewById(R.id.qq_menu);
			qqButton.setOnClickListener(new CommentDialogCancelListener(this, dialog));
		}		
	
	}
	
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_comment_btn:
			sendComment();
			break;
		case R.id.back_in_more_btn:
		case R.id.back_btn:
			finish();
			break;			
		}
	}

	private void reloadComments(){
		if(PlaybackCore.getInstance().dataStore.commentPage != null && PlaybackCore.getInstance().dataStore.commentPage.comments != null && PlaybackCore.getInstance().dataStore.commentPage.comments.size() >=0){
			commentAdapter.clearComments();
			commentAdapter.addComments(PlaybackCore.getInstance().dataStore.commentPage.comments);
			commentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Codes 573 and 574 both end the pull-to-refresh animation, but only 574 first reloads the
	 * adapter from the cache. Returning false lets Handler fall through to its own handleMessage,
	 * which does nothing for a plain Handler.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 573:
			refreshList.onRefreshComplete();
			break;
		case 574:
			Logger.logWarning("CommentActivity", "onRefreshComplete");
			reloadComments();
			refreshList.onRefreshComplete();
			break;
		// comment posted
		case 522:
			Logger.logWarning("CommentActivity", "onRefreshComplete");
			// The reply state and hint are reset whether or not the post succeeded; an arg1 of 0
			// marks success.
			if (isReplying) {
				isReplying = false;
				commentInput.setHint("");
			}

			if (msg.arg1 != 0) {
				ToastUtil.showToastRes(this, 
						R.string.send_comment_failed_alert);
			} else {
				commentInput.setText("");
				updateCommentList();
			}

			sendButton
					.setEnabled(true);
			break;
		// login finished, post the pending comment
		case 554:
			// Posts only when arg1 is 0, taking the text from the input and the name from
			// UserPrefs.
			if(msg.arg1 == 0){
				if(isReplying){
					TaskLauncher.postComment(storyId, UserPrefs.getUserName(), commentInput.getText().toString(), null, replyIndex);
				}else{
					TaskLauncher.postComment(storyId, UserPrefs.getUserName(), commentInput.getText().toString(), null, -1);
				}
			}
			break;
		// registration finished
		case 551:
			// On arg1 0 with a String object, "QQ" or "SINA" is saved as the register platform.
			// When UserPrefs.getUserModify() returns 1, the avatar is then uploaded from that
			// platform's face URL. Any other string is ignored.
			if(msg.arg1 == 0){
				if(msg.obj instanceof String){
					String registerPlatform = (String) msg.obj;
					if(registerPlatform.equals("QQ")){			
						AppPrefs.setRegisterPlatform(registerPlatform);
						if (UserPrefs.getUserModify() == 1) {
							TaskLauncher.uploadImageFromUrl(QqPreferences.getFaceUrl());
						}
					}else if(registerPlatform.equals("SINA")){
						AppPrefs.setRegisterPlatform(registerPlatform);
						if (UserPrefs.getUserModify() == 1) {
							TaskLauncher.uploadImageFromUrl(SinaUserPrefs.getFaceUrl());
						}
					}
				}	
			}
			break;
		}
		return false;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Unregistering stops MessageCenter from delivering messages that would touch this
		// destroyed activity's views.
		MessageCenter.getInstance().removeHandler(handler);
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
	public void finish() {
		dismissProgress();
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onStop() {
		dismissProgress();
		super.onStop();
	}
	
	/**
	 * Called from both finish and onStop, so the dialog does not outlive the window it is attached
	 * to.
	 */
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Every result is forwarded to both QqAuthManager and WeiboManager, each with the same
		// request and result codes.
		QqAuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
		WeiboManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	
}
