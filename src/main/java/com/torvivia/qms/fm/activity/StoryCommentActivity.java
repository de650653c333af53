/*
 * Shows the comments for one story, whose id comes from the "storyStoryId" intent extra, in a list
 * that can be pulled to refresh or to load more. onResume starts a CommentByStoryTask for page 1,
 * 10 items, when no comments are held or exactly one is; the task calls back into
 * onCommentsLoaded. onCommentsLoaded empties the list when page 1 arrives, appends other pages,
 * rebuilds the adapter and decides whether loading more stays enabled. Writing a comment opens
 * WriteCommentActivity with request code 1005; a RESULT_OK return triggers a list refresh and a
 * fetch of page 1. Message 515 only stops the list's refresh and load indicators.
 */
package com.torvivia.qms.fm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.torvivia.net.TaskLauncher;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.CommentPage;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.task.CommentByStoryCallback;
import com.torvivia.net.task.CommentByStoryTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.CommentAdapter2;
import com.torvivia.qms.fm.data.MessageCenter;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.XListView;

@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class StoryCommentActivity extends AbstractFragmentActivity implements Handler.Callback, View.OnClickListener, CommentByStoryCallback {
	private ItemList<Comment> comments;
	private CommentAdapter2 adapter;
	private PageInfo pageInfo;
	private Handler handler = new Handler(this);
	
	private XListView listView;
	int storyId = 0;
	// Copied from the last non-null page info; keeps its old value when a page arrives without
	// one.
	int currentPage;

	private LinearLayout headerLayout = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);

		setContentView(R.layout.activity_comment_by_story);

		this.initViews();
		this.loadArguments();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if ((comments == null) || comments.size() == 1) {
			ThreadPoolUtil.execute(new CommentByStoryTask(storyId, 1, 10, this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageCenter.getInstance().removeHandler(this.handler);
	}

	private void initViews() {
		headerLayout = (LinearLayout) this.findViewById(R.id.layout_header);
		// The header colour follows the stored light or night setting and is chosen once, at
		// creation.
		if (AppPrefs.isOpenLight()) {
			ResUtil.setBackgroundColorRes(headerLayout, R.color.user_item_head_bg_nightmode_off);
		} else {
			ResUtil.setBackgroundColorRes(headerLayout, R.color.user_item_head_bg_nightmode_on);
		}

		listView = (XListView) this.findViewById(R.id.xlistview);
		listView.setAutoLoadEnable(false);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new CommentAdapter2(handler);
		listView.setAdapter(adapter);
		
		// Pull-to-refresh and pull-to-load gestures are handled by StoryCommentPagingListener.
		listView.setXListViewListener(new StoryCommentPagingListener(this));
		
	}

	/**
	 * 获取传进来的参数
	 */
	private void loadArguments() {
		// Registered here and removed in onDestroy.
		MessageCenter.getInstance().addHandler(this.handler);

		Intent intent = getIntent();
		storyId = intent.getIntExtra("storyStoryId", 0);
	}


	/**
	 *  本方法用于发表评论完后的跳转。评论一个后，自动刷一次界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1005 matches the request code used when opening WriteCommentActivity in onClick.
		if ((RESULT_OK == resultCode) && (1005 == requestCode)) {
			
			listView.autoRefresh(); //刷新界面。onActivityResult（）方法在onResume()前执行
			TaskLauncher.fetchComments(storyId, 1, 20);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 515: // comment list loaded
			listView.stopRefresh();
			listView.stopLoadMore();

			if (msg.arg1 == storyId) {
			}
			break;
		}	
		return false;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
		case R.id.btn_jump:
			this.finish();
			break;
		case R.id.btn_write_comment:
		case R.id.iv_comment_send:
			Bundle bundle = new Bundle();
			bundle.putInt("storyStoryId", this.storyId);
			
			ActivityNav.startActivityWithBundleForResult(this, WriteCommentActivity.class, bundle, 1005);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCommentsLoaded(CommentPage page) {
		listView.stopRefresh();
		listView.stopLoadMore();
		
		// Created on the first callback, so an earlier onResume sees null and requests page 1.
		if (this.comments == null) {
			this.comments = new ItemList<Comment>();
		}
		
		pageInfo = page.page;
		if (this.pageInfo != null) {
			currentPage = pageInfo.curPage;
		}
		
		// 如果加载第一页，先清空
		if (currentPage == 1 && this.comments != null) {
			this.comments.clear();
			//清空adapter中的评论
			adapter.clearComments();
		}
		
		// 下面就把加载出来的数据添加进去
		ItemList<Comment> comments = page.comments;
		// Appended to the accumulated list, which on page 1 was just emptied.
		this.comments.addAll(comments);
		
		// 判断是否能下拉加载更多
		listView.setPullRefreshEnable(true);
		
		if (this.comments == null || this.comments.isEmpty()) {
			listView.setPullLoadEnable(false);
		} else {
			// The adapter is rebuilt from the whole accumulated list on every page rather than
			// given only the new items.
			adapter.clearComments();
			adapter.addComments(this.comments);
			adapter.notifyDataSetChanged();
			
			// 判断是否能上拉加载更多
			if (pageInfo != null && (this.comments.size() >= pageInfo.totalCount || pageInfo.curPage >= pageInfo.pageCount)) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
	}
	
	
}
