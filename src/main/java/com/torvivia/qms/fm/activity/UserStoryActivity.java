/*
 * Lists a user's stories in an XListView, paged by UserWorksLoadTask. The user id comes from
 * PlaybackCore's stored index. onResume requests page 1 on the thread pool only while the list is
 * empty. onWorksLoaded merges each page into stories and rebuilds the adapter. The paging and
 * scroll listeners are given this activity.
 */
package com.torvivia.qms.fm.activity;

import android.os.Bundle;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.ListPage;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.task.UserWorksCallback;
import com.torvivia.net.task.UserWorksLoadTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.WorksListAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.XListView;

public class UserStoryActivity extends BaseActivity implements
		UserWorksCallback {
	int userId;
	int pageIndex;
	private PageInfo pageInfo;
	private ItemList<Item> stories;
	private XListView listView;
	private WorksListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_list_1);
		userId = PlaybackCore.getInstance().getStoredIndex();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching only while the list is empty keeps a return to this screen from reloading pages
		// already shown.
		if (stories == null || stories.size() == 0) {
			ThreadPoolUtil.execute(new UserWorksLoadTask(userId, 1, this));
		}
	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.f_list);
		if (stories == null) {
			stories = new ItemList<Item>();
		}
		listView.setAutoLoadEnable(false);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new WorksListAdapter();
		listView.setAdapter(adapter);
		listView.setXListViewListener(new UserStoryPagingListener(this));
		listView.setOnScrollListener(new StoryScrollListener(this));
	}

	@Override
	public void onWorksLoaded(ListPage listPage) {
		// The indicators stop before anything else, so a refresh or load-more spinner ends with
		// every reply.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (stories == null) {
			stories = new ItemList<Item>();
		}
		// Expects a non-null listPage whose items list is also non-null.
		pageInfo = listPage.page;
		if (pageInfo != null) {
			pageIndex = pageInfo.curPage;
		}
		// A curPage of 1 replaces the accumulated list; later pages are appended. With no page
		// info, pageIndex keeps its last value, which is 0 before any page has arrived.
		if (pageIndex == 1 && stories != null) {
			stories.clear();
			adapter.clearItems();
		}
		ItemList<Item> pageItems = listPage.items;
		stories.addAll(pageItems);
		// Pull-refresh turns on after any reply. An empty result leaves the list blank with
		// load-more off, because this screen has no empty-state view.
		listView.setPullRefreshEnable(true);
		if (stories != null && !stories.isEmpty()) {
			adapter.clearItems();
			adapter.addItems(stories);
			adapter.notifyDataSetChanged();
			// Load-more turns off once curPage reaches pageCount.
			// Example: pageSize 20, 12 items, curPage 1 of pageCount 2 keeps it on.
			if (pageInfo != null
					&& pageInfo.curPage >= pageInfo.pageCount) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			listView.setPullLoadEnable(false);
		}

	}

}
