/*
 * Lists the favorites of the user whose id PlaybackCore.getStoredIndex returns, paging through
 * FavoriteByUserTask. onResume fetches page 1 only when nothing is held; otherwise it redisplays
 * favGroup, which accumulates the pages received. onFavoritesLoaded is the task's callback: it
 * resets on page 1, shows the empty image for a null reply or an empty first page, asks the host
 * UserSpaceActivity to load the first item's cover once, and enables load-more only while pages
 * remain.
 */
package com.torvivia.qms.fm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.net.task.FavoriteByUserTask;
import com.torvivia.net.task.FavoriteCallback;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.UserSpaceActivity;
import com.torvivia.qms.fm.adapter.WorksListAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.XListView;

public class UserFavItorFragment extends Fragment implements FavoriteCallback {
	private ImageView emptyBg;
	private XListView listView;
	int userId;
	private WorksListAdapter adapter;
	/**
	 * Created only when null, so items already received are reused when the view is rebuilt for
	 * the same fragment instance.
	 */
	private ItemList<Item> favGroup;
	private PageInfo pageInfo;
	int currentPage;
	private boolean headerLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = PlaybackCore.getInstance().getStoredIndex();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_fav_layout, container, false);		

		initViews(view);		

		return view;
	}

	private void initViews(View view) {		
		emptyBg = (ImageView) view.findViewById(R.id.empty_bg);
		listView = (XListView) view.findViewById(R.id.lv_base);
		if (favGroup == null) {
			favGroup = new ItemList<Item>();
		}
		
		// All pull modes stay off until the first reply; onFavoritesLoaded turns refresh and
		// load-more on as pages allow.
		listView.setAutoLoadEnable(false);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new WorksListAdapter();
		listView.setAdapter(adapter);
		listView.setXListViewListener(new UserFavItorLoadListener(this));
		listView.setOnScrollListener(new FavoriteScrollListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (favGroup == null || favGroup.size() == 0) {
			ThreadPoolUtil.execute(new FavoriteByUserTask(userId, 1, this));
		} else {
			adapter.clearItems();
			adapter.addItems(favGroup);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onFavoritesLoaded(ReplyPage replyPage) {
		// Both indicators stop before any checks, so a null reply also ends them.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (replyPage == null) {
			Logger.logError("BWCore",
					"doAfterGetFavorite \temptyBg.setVisibility(View.VISIBLE)");
			emptyBg.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		} else if (favGroup == null) {
			favGroup = new ItemList<Item>();
		}
		pageInfo = replyPage.page;
		if (pageInfo != null) {
			currentPage = pageInfo.curPage;
		}

		// currentPage keeps its old value when the reply has no page info, so such a reply after
		// page 1 is appended rather than resetting the list.
		if (currentPage == 1 && favGroup != null) {
			favGroup.clear();
			adapter.clearItems();
		}
		ItemList<Item> itemList = replyPage.replies;
		if (currentPage == 1 && (itemList == null || itemList.size() == 0)) {
			emptyBg.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		} else if (!headerLoaded) {
			// The cover is requested only for the first non-empty reply; headerLoaded stays true
			// afterwards.
			Item i = itemList.get(0);
			if (i instanceof FavoriteInfo) {
				FavoriteInfo fav = (FavoriteInfo) i;
				if (fav != null && getActivity() != null) {
					((UserSpaceActivity) getActivity())
							.loadCover(fav.storyCoverUri);
				}
			}
			headerLoaded = true;
		}
		if (itemList != null) {
			favGroup.addAll(itemList);
		}
		listView.setPullRefreshEnable(true);

		if (favGroup == null || favGroup.isEmpty()) {
			listView.setPullLoadEnable(false);
		} else {
			adapter.clearItems();
			adapter.addItems(favGroup);
			adapter.notifyDataSetChanged();
			// Load-more turns off once curPage reaches pageCount.
			if (pageInfo != null
					&& (pageInfo.curPage >= pageInfo.pageCount)) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}
	}
}
