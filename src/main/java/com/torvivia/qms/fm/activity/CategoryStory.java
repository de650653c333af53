/*
 * Shows the stories of one tag in two XListViews, a "latest" list (type 1) and a "hottest" list
 * (type 0), with only one visible at a time. The TagInfo comes from the data store's
 * "recommend_tag" or "random_tag" entry when the intent carries a matching source marker;
 * otherwise it is the cached tag at PlaybackCore's tagIndex. PlaybackCore.tagMode records which
 * path was taken. CategoryStoryTask fetches pages of ten on the thread pool, and message 570 with
 * arg1 as the type refreshes the matching adapter and stops that list's indicators.
 * setCurrentType, loadMoreLatest and loadMoreHottest are package-private for the listener classes
 * that receive this activity.
 */
package com.torvivia.qms.fm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.torvivia.model.TagInfo;
import com.torvivia.net.task.CategoryStoryTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.CategoryStoryAdapter;
import com.torvivia.qms.fm.adapter.TagCategoryAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.view.XListView;

public class CategoryStory extends BaseActivity implements Handler.Callback,
		View.OnClickListener {

	/**
	 * Holds both lists' story ids and page info. It stays null when no source resolves, and then
	 * showSubject shows nothing.
	 */
	TagInfo tagInfo;

	XListView latestListView ;
	XListView hottestListView;

	private Handler handler;
	private ProgressDialog progressDialog;

	private TagCategoryAdapter hottestAdapter;
	private CategoryStoryAdapter latestAdapter;

	private final String hottestType = "hottest";
	private final String latestType = "latest";

	/**
	 * 1 means the latest list is shown; any other value shows the hottest list. It starts at 1 to
	 * match the preselected latest tab.
	 */
	int currentType = 1;

	private String fromSource = "";

	/**
	 * One click listener is shared by both lists.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CategoryStoryItemClickListener(CategoryStory.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_subject_layout);

		handler = new Handler(this);

		initHotView();
		initLatestView();
		
		// initViews must run before loadInitialData, because showSubject uses the list views and
		// adapters it creates.
		initViews();
		loadInitialData();
		StatisticsUtil.endEventLogged(this, "category_all");
	}



	private void loadInitialData() {
		// Despite the local name, this extra is a source marker, compared against fixed strings in
		// resolveSourceSubject.
		String subjectId = getIntent().getStringExtra("om.torvivia.qms.fm.activity.CategoryStory_EXTRA_FROM");
		if (!TextUtils.isEmpty(subjectId)) {
			fromSource = subjectId;
			// A marker matching neither known value leaves tagInfo null, so showSubject returns
			// without loading.
			resolveSourceSubject();
		} else {
			loadSubjectFromCache();
		}
		showSubject();


	}
	private void initHotView() {
	
		
	} 
	private void initLatestView() {

	} 
	
	/**
	 * Loads the next hottest page. With no ids yet it requests page 1. When curPage has reached
	 * pageCount it shows a toast and turns off pull-loading. Otherwise it requests curPage + 1;
	 * for example, page 2 of 5 requests page 3 with size 10. No dialog is passed here, and a null
	 * tagInfo does nothing.
	 */
	void loadMoreHottest(){
		if (tagInfo != null) {
			if (tagInfo.hottestData == null
					|| tagInfo.hottestData.storyIds.size() <= 0) {
				ThreadPoolUtil.execute(new CategoryStoryTask(null, handler,
						tagInfo.tagId, hottestType, 1, 10), tagInfo);

				return;
			} else {
				if (tagInfo.hottestData.pageInfo.curPage >= tagInfo.hottestData.pageInfo.pageCount) {
					ToastUtil.showToastRes(this, R.string.app_loading_nomore);
					hottestListView.stopRefresh();
					hottestListView.setFooterVisible(false);
					hottestListView.setPullLoadEnable(false);
				} else {
					ThreadPoolUtil.execute(
							new CategoryStoryTask(null, handler, tagInfo.tagId,
									hottestType,
									tagInfo.hottestData.pageInfo.curPage + 1,
									10), tagInfo);

				}
				return;
			}
		}
	}
	
	/**
	 * Same paging rule as loadMoreHottest, applied to latestData and the latest list.
	 */
	void loadMoreLatest(){
		if (tagInfo != null) {
			if (tagInfo.latestData == null
					|| tagInfo.latestData.storyIds.size() <= 0) {
				ThreadPoolUtil.execute(new CategoryStoryTask(null, handler,
						tagInfo.tagId, latestType, 1, 10), tagInfo);

				return;
			} else {
				if (tagInfo.latestData.pageInfo.curPage >= tagInfo.latestData.pageInfo.pageCount) {
					ToastUtil.showToastRes(this, R.string.app_loading_nomore);
					latestListView.stopRefresh();
					latestListView.setFooterVisible(false);
					latestListView.setPullLoadEnable(false);
				} else {
					ThreadPoolUtil.execute(
							new CategoryStoryTask(null, handler, tagInfo.tagId,
									latestType,
									tagInfo.latestData.pageInfo.curPage + 1,
									10), tagInfo);

				}
				return;
			}
		}
	}
	


	/**
	 * Both lists start with the footer hidden, load-more on and pull-refresh off. Each gets its
	 * header before its adapter is set.
	 */
	private void initViews() {

		latestListView = (XListView) findViewById(R.id.latest_list_view);
		latestListView.setFooterVisible(false);
		latestListView.setPullLoadEnable(true);
		latestListView.setPullRefreshEnable(false);			
		latestAdapter = new CategoryStoryAdapter(this);
		addHeaderView(latestListView);
		latestListView.setAdapter(latestAdapter);
		latestListView.setOnItemClickListener(itemClickListener);
		latestListView.setXListViewListener(new CategoryStoryRefreshListener(this));


		Button latestBtn = (Button) findViewById(R.id.latest_btn);
		Button hottestBtn = (Button) findViewById(R.id.hottest_btn);
		latestBtn.setOnClickListener(new LatestTabClickListener(CategoryStory.this, latestBtn, hottestBtn));
		hottestBtn.setOnClickListener(new HottestTabClickListener(CategoryStory.this, latestBtn, hottestBtn));
		
		// The latest tab starts selected, matching the initial currentType of 1.
		latestBtn.setSelected(true);

		hottestListView = (XListView) findViewById(R.id.hottest_list_view);
		hottestListView.setFooterVisible(false);
		hottestListView.setPullLoadEnable(true);
		hottestListView.setPullRefreshEnable(false);
		hottestAdapter = new TagCategoryAdapter(this);
		addHeaderView(hottestListView);
		hottestListView.setAdapter(hottestAdapter);
		hottestListView.setOnItemClickListener(itemClickListener);
		hottestListView.setXListViewListener(new CategoryStoryErrorListener(CategoryStory.this));
		
	}

	String headerText = "   如果你想让自己的文章也出现在最新最热栏目里，那么请打开电脑，把你的电子档的作品+配图+想要的配乐名发送到以下邮箱：story@site.example";
	private void addHeaderView(XListView listView) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View headerView = inflater
				.inflate(R.layout.category_story_header, null);
		TextView textView = (TextView) headerView.findViewById(R.id.refresh_error_hint);

		// highlight the trailing 18 characters (the e-mail address)
		SpannableStringBuilder builder = new SpannableStringBuilder(headerText);  
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_background));
		// The range is counted back from the end, so changing the tail of headerText means
		// changing 18 too. SPAN_EXCLUSIVE_INCLUSIVE also colours any text later appended at the
		// end.
		builder.setSpan(foregroundColorSpan, headerText.length() - 18, headerText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		textView.setText(builder);
		
		listView.addHeaderView(headerView);

	}

	/**
	 * Switching to the tab already shown is a no-op. On the first switch to hottest with an empty
	 * adapter, it either fetches page 1 with the progress dialog, or fills the adapter from
	 * hottest ids already cached on tagInfo.
	 */
	void setCurrentType(int type) {
		if (currentType == type)
			return;

		currentType = type;

		if (type == 1) {
			ResUtil.setVisibility2(hottestListView, View.INVISIBLE);
			ResUtil.setVisibility2(latestListView, View.VISIBLE);
		} else {
			ResUtil.setVisibility2(hottestListView, View.VISIBLE);
			ResUtil.setVisibility2(latestListView, View.INVISIBLE);

			if (hottestAdapter.getCount() <= 0) {
				if (tagInfo.hottestData == null
						|| tagInfo.hottestData.storyIds == null
						|| tagInfo.hottestData.storyIds.size() <= 0) {

					if (progressDialog == null) {
						progressDialog = new ProgressDialog(this);
						progressDialog.setMessage(getResources().getString(
								R.string.app_loading));
					}

					Logger.logWarning("CategoryStory", "Subject.Id,hot_type"
							+ tagInfo.tagId);
					ThreadPoolUtil.execute(new CategoryStoryTask(progressDialog, handler,
							tagInfo.tagId, hottestType, 1, 10), tagInfo);

					return;
				} else {
					Logger.logWarning("CategoryStory", "initData size"
							+ tagInfo.hottestData.storyIds.size());
					hottestAdapter.clearItems();
					hottestAdapter.addItems(tagInfo.hottestData.storyIds);
					hottestAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * Uses the tag at PlaybackCore's shared tagIndex and marks tagMode 0 for this path.
	 */
	private void loadSubjectFromCache() {

		
		int i = PlaybackCore.getInstance().tagIndex;
		tagInfo = PlaybackCore.getInstance().dataStore.getTagInfo(i);
		PlaybackCore.getInstance().tagMode = 0;
	}


	/**
	 * Sets the title from the tag. If no latest ids are cached, it fetches page 1 with the dialog,
	 * and the list fills when message 570 arrives. Otherwise it shows the latest list straight
	 * from the cache.
	 */
	private void showSubject() {
		if (tagInfo == null) {
			return;
		}

		TextView textView = (TextView) findViewById(R.id.title);
		textView.setText(tagInfo.name);
		
		
		if (tagInfo.latestData == null || tagInfo.latestData.storyIds == null
				|| tagInfo.latestData.storyIds.size() <= 0) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getResources().getString(
						R.string.app_loading));
			}

			Logger.logWarning("CategoryStory", "Subject.Id,hot_type"
					+ tagInfo.tagId);
			ThreadPoolUtil.execute(new CategoryStoryTask(progressDialog, handler,
					tagInfo.tagId, latestType, 1, 10), tagInfo);

			return;
		} 
		
		ResUtil.setVisibility2(hottestListView, View.INVISIBLE);
		ResUtil.setVisibility2(latestListView, View.VISIBLE);
		

		latestAdapter.clearItems();
		latestAdapter.addItems(tagInfo.latestData.storyIds);
		latestAdapter.notifyDataSetChanged();
	}

	/**
	 * Recommend sets tagMode 1 and random sets tagMode 2. Other markers change neither tagInfo nor
	 * tagMode.
	 */
	private void resolveSourceSubject() {
		if (TextUtils.isEmpty(fromSource)) {
			return;
		}
		if (fromSource.equals("FROM_HOME_RECOMMEND")) {
			tagInfo = (TagInfo) PlaybackCore
					.getInstance().dataStore.get("recommend_tag");
			PlaybackCore.getInstance().tagMode = 1;
		} else if (fromSource.equals("FROM_HOME_RAMDOM")) {
			tagInfo = (TagInfo) PlaybackCore
					.getInstance().dataStore.get("random_tag");

			PlaybackCore.getInstance().tagMode = 2;
		}
	}

	/**
	 * Refreshes an adapter only when the result type matches currentType. A result for the hidden
	 * tab stays in tagInfo and leaves that adapter unchanged. The index i is used only in the log
	 * line.
	 */
	void updateList(int type) {


		int i = PlaybackCore.getInstance().tagIndex;
		
		if (tagInfo == null) {
			Logger.logWarning("CategoryStory", "update:i" + i);
			return;
		} else if (type == 1
				&& (tagInfo.latestData == null
						|| tagInfo.latestData.storyIds == null || tagInfo.latestData.storyIds.size() < 0)) {
			Logger.logWarning("CategoryStory", "update:itype==1 ");
			return;
		} else if (type == 0
				&& (tagInfo.hottestData == null
						|| tagInfo.hottestData.storyIds == null || tagInfo.hottestData.storyIds.size() < 0)) {
			Logger.logWarning("CategoryStory", "update:itype==0");
			return;
		} else if (type == 1 && currentType == 1) {
			Logger.logWarning("CategoryStory", "currentType ==1 size"
					+ tagInfo.latestData.storyIds.size());
			latestListView.setVisibility(View.VISIBLE);
			hottestListView.setVisibility(View.INVISIBLE);
			latestAdapter.clearItems();
			latestAdapter.addItems(tagInfo.latestData.storyIds);
			latestAdapter.notifyDataSetChanged();
		} else if (type == 0 && currentType == 0) {
			Logger.logWarning("CategoryStory", "currentType ==0");
			hottestListView.setVisibility(View.VISIBLE);
			latestListView.setVisibility(View.INVISIBLE);
			hottestAdapter.clearItems();
			hottestAdapter.addItems(tagInfo.hottestData.storyIds);
			hottestAdapter.notifyDataSetChanged();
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
		case R.id.back:
		case R.id.btn1:
			finish();
			break;

		default:
			break;
		}
	}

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
		switch (msg.what) {

		case 570:
			Logger.logWarning("CategoryStory", "onRefreshComplete");
			updateList(msg.arg1);

			// The indicators stop on the list matching arg1 even when updateList changed no rows,
			// so the spinners never stay stuck.
			if (msg.arg1 == 1) {
				latestListView.stopRefresh();
				latestListView.stopLoadMore();
			} else if (msg.arg1 == 0) {
				hottestListView.stopRefresh();
				hottestListView.stopLoadMore();
			}

			break;
		}

		return false;
	}

	/**
	 * Only a dialog that exists and is showing is dismissed, so finish and onStop can both call
	 * this.
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog.cancel();
		}
	}

}
