/*
 * Pages through the current user's favorites as UserFavItorFragment does, but inside a scrolling
 * tab container. A placeholder header sits above the items, setHeaderOffset aligns the first real
 * row under the container's header, and onScroll forwards scroll events to scrollListener with
 * position 0. A null reply shows the empty image only when nothing has been loaded before, and the
 * cover goes to NewUserSpaceActivity. LoadMoreListView's load-more is ended with
 * onLoadMoreComplete on every reply.
 */
package com.torvivia.qms.fm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.net.task.FavoriteByUserTask;
import com.torvivia.net.task.FavoriteCallback;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.activity.NewUserSpaceActivity;
import com.torvivia.qms.fm.adapter.WorksListAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.scrollview.LoadMoreListView;
import com.torvivia.scrollview.ScrollTabHolderFragment;

public class UserFavItorFragmentTabHolder extends ScrollTabHolderFragment
		implements AbsListView.OnScrollListener, FavoriteCallback {

	LoadMoreListView listView;
	int userId;
	private WorksListAdapter adapter;
	private ItemList<Item> favGroup;
	private PageInfo pageInfo;
	int currentPage;
	private ImageView emptyBg;	
	private boolean headerLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = PlaybackCore.getInstance().getStoredIndex();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_fav_tabholder_layout,
				container, false);
		initViews(view, inflater);

		return view;
	}

	private void initViews(View view, LayoutInflater inflater) {
		emptyBg = (ImageView) view.findViewById(R.id.empty_bg);
		listView = (LoadMoreListView) view.findViewById(R.id.lv_base);
		// Created only when null, so earlier pages are kept across view rebuilds and onResume can
		// redisplay them.
		if (favGroup == null) {
			favGroup = new ItemList<Item>();
		}
		adapter = new WorksListAdapter();

		// The placeholder takes list position 0, so real items start at 1. setHeaderOffset relies on
		// that layout.
		View placeHolderView = inflater.inflate(R.layout.view_header_placeholder,
				listView, false);
		listView.addHeaderView(placeHolderView);
		listView.setOnScrollListener(this);
		listView.setOnLoadMoreListener(new UserFavItorTabLoadListener(this));
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page 1 is fetched only when nothing is held; otherwise the kept items are shown again
		// without a request.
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
		// Ended first, so a failed reply still stops the load-more indicator.
		listView.onLoadMoreComplete();
		if (favGroup == null) {
			favGroup = new ItemList<Item>();
		}
		if (replyPage == null) {
			Logger.logError("BWCore",
					"doAfterGetFavorite \temptyBg.setVisibility(View.VISIBLE)");
			// On a failed reply, items already shown stay visible and the failure is only logged.
			if(favGroup!=null && favGroup.size()>0){
				Logger.logError("BWCore",
						"doAfterGetFavorite \tmFavGroup.size()>0");
			} else {
				emptyBg.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} else {
			pageInfo = replyPage.page;
			if (pageInfo != null) {
				currentPage = pageInfo.curPage;
			}

			// Page 1 restarts the list. currentPage keeps its last value when page info is
			// missing.
			if (currentPage == 1 && favGroup != null) {
				favGroup.clear();
				adapter.clearItems();
			}
			ItemList<Item> itemList = replyPage.replies;
			if (currentPage == 1 && (itemList == null || itemList.size() == 0)) {
				emptyBg.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				if (!headerLoaded) {
					// Only the first non-empty reply asks the host activity for the cover image.
					Item i = itemList.get(0);
					if (i instanceof FavoriteInfo) {
						FavoriteInfo fav = (FavoriteInfo) i;
						if (fav != null && getActivity() != null) {
							((NewUserSpaceActivity) getActivity())
									.loadCoverImage(fav.storyCoverUri);
						}
					}
					headerLoaded = true;
				}
				// Items are appended whenever page info exists, including those of the last page.
				if (pageInfo!=null && itemList != null) {
					favGroup.addAll(itemList);
				}

				if (favGroup != null && !favGroup.isEmpty()) {
					adapter.clearItems();
					adapter.addItems(favGroup);
					adapter.notifyDataSetChanged();
					if (pageInfo != null
							&& favGroup.size() < pageInfo.pageSize && pageInfo.curPage >= pageInfo.pageCount) {
					}
				}
			}
		}
	}

	@Override
	public void setHeaderOffset(int offset) {
		Logger.logWarning("NewUserSpaceActivity", "adjustScroll:" + offset);
		if (offset == 0 && listView.getFirstVisiblePosition() >= 1) {
			return;
		}
		listView.setSelectionFromTop(1, offset);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.logWarning("NewUserSpaceActivity", "onScroll:mPosition0");
		// scrollListener comes from ScrollTabHolderFragment and may be unset; this tab always
		// reports itself as position 0.
		if (scrollListener != null) {
			Logger.logWarning("NewUserSpaceActivity",
					"mScrollTabHolder onScroll:mPosition0");
			scrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount, 0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
