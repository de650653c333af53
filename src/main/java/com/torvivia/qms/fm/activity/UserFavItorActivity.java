/*
 * Shows one user's favorites in an XListView, paged by FavoriteByUserTask. The user id is taken
 * from PlaybackCore's stored index, which UserSpaceActivity sets before it builds its tabs.
 * onResume asks for page 1 on the thread pool only while the list is empty. onFavoritesLoaded
 * merges each page into favorites, rebuilds the adapter from it, and turns pull-refresh and
 * load-more on or off. The paging and scroll listeners are given this activity.
 */
package com.torvivia.qms.fm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.net.task.FavoriteByUserTask;
import com.torvivia.net.task.FavoriteCallback;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.WorksListAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.XListView;

public class UserFavItorActivity extends BaseActivity implements
		FavoriteCallback {
	int userId;
	/**
	 * Page number from the latest reply. It keeps its old value when a reply has no page info, and
	 * it is 0 before any page has arrived.
	 */
	int pageIndex;
	private PageInfo pageInfo;
	private ItemList<Item> favorites;
	private XListView listView;
	private WorksListAdapter adapter;
	private ImageView emptyBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_list_1);
		userId = PlaybackCore.getInstance().getStoredIndex();
		initViews();
	}

	private void initViews() {
		emptyBg = (ImageView) findViewById(R.id.empty_bg);
		listView = (XListView) findViewById(R.id.f_list);
		if (favorites == null) {
			favorites = new ItemList<Item>();
		}
		// All pulls start off. Refresh is turned on after the first non-empty result, and
		// load-more only while more pages remain.
		listView.setAutoLoadEnable(false);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new WorksListAdapter();
		listView.setAdapter(adapter);
		listView.setXListViewListener(new UserFavPagingListener(this));
		listView.setOnScrollListener(new FavoriteScrollListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching only on an empty list stops a return to this screen from reloading the list and
		// dropping the pages already shown.
		if (favorites == null || favorites.size() == 0) {
			ThreadPoolUtil.execute(new FavoriteByUserTask(userId, 1, this));
		}
	}

	@Override
	public void onFavoritesLoaded(ReplyPage replyPage) {
		// Both indicators are stopped first, so a refresh or load-more spinner ends whatever the
		// reply holds.
		listView.stopRefresh();
		listView.stopLoadMore();
		// A null reply hides the list and shows the empty background.
		if (replyPage == null) {
			Logger.logError("BWCore",
					"doAfterGetFavorite \temptyBg.setVisibility(View.VISIBLE)");
			emptyBg.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			if (favorites == null) {
				favorites = new ItemList<Item>();
			}
			pageInfo = replyPage.page;
			if (pageInfo != null) {
				pageIndex = pageInfo.curPage;
			}
			// Page 1 means a fresh load or a refresh, so earlier pages are dropped. Example: with
			// pages 1 and 2 shown, a reply with curPage 1 empties the list before its items are
			// added. If the first reply has no page info, pageIndex stays 0 and nothing is
			// cleared.
			if (pageIndex == 1 && favorites != null) {
				favorites.clear();
				adapter.clearItems();
			}
			ItemList<Item> pageItems = replyPage.replies;
			// The empty background is shown only for an empty first page. An empty later page
			// leaves the pages already shown in place.
			if (pageIndex == 1 && (pageItems == null || pageItems.size() == 0)) {
				emptyBg.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				if (pageItems != null) {
					favorites.addAll(pageItems);
				}
				listView.setPullRefreshEnable(true);
				if (favorites != null && !favorites.isEmpty()) {
					// The adapter is rebuilt from the whole accumulated list, not only from the
					// new page.
					adapter.clearItems();
					adapter.addItems(favorites);
					adapter.notifyDataSetChanged();
					// Load-more stays on only while this page is full and pages remain. Example: pageSize 20,
					// 20 items, curPage 1 of pageCount 3 keeps it on; 15 items turns it off.
					if (pageInfo != null
							&& (pageItems == null || pageItems.size() < pageInfo.pageSize || pageInfo.curPage >= pageInfo.pageCount)) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} else {
					listView.setPullLoadEnable(false);
				}
			}
		}
	}

}
