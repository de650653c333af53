/*
 * A header-topped version of the user works list, used as a scrolling tab under
 * ScrollTabHolderFragment. Loading follows the same path as UserStoryFragment: onResume loads page
 * 1 or refills the adapter from cached items, and onWorksLoaded ends the load-more state, resets
 * on page 1 and republishes the items. It also reports each scroll to the inherited
 * scrollListener, and setHeaderOffset moves the first row after the header to a given offset.
 */
package com.torvivia.qms.fm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.torvivia.net.json.objects.ListPage;
import com.torvivia.net.json.objects.PageInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.task.UserWorksCallback;
import com.torvivia.net.task.UserWorksLoadTask;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.adapter.WorksListAdapter;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.scrollview.LoadMoreListView;
import com.torvivia.scrollview.ScrollTabHolderFragment;

public class UserStoryFragmentTabHolder extends ScrollTabHolderFragment implements AbsListView.OnScrollListener, UserWorksCallback {
    LoadMoreListView listView;
    private WorksListAdapter adapter;
    private ItemList<Item> items;
    private PageInfo pageInfo;
    int page;
    int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = PlaybackCore.getInstance().getStoredIndex();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_story_tabholder, container, false);
        initViews(view, inflater);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (items == null || items.size() == 0) {
            ThreadPoolUtil.execute(new UserWorksLoadTask(userId, 1, this));
        } else {
            adapter.clearItems();
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews(View view, LayoutInflater inflater) {
        listView = (LoadMoreListView) view.findViewById(R.id.listView);
        if (items == null) items = new ItemList<Item>();
        adapter = new WorksListAdapter();

        // Add header view to works list
        View headerView = inflater.inflate(R.layout.view_user_story_index_header, listView, false);
        // The header takes list position 0, which is why setHeaderOffset scrolls to position 1.
        listView.addHeaderView(headerView);

        listView.setOnScrollListener(this);
        listView.setOnLoadMoreListener(new UserStoryTabLoadListener(this));
        listView.setAdapter(adapter);
    }

    @Override
    public void onWorksLoaded(ListPage listPage) {
        // The load-more state is ended before anything else, so it is cleared even when the
        // response adds nothing.
        listView.onLoadMoreComplete();

        if (items == null) {
            items = new ItemList<Item>();
        }

        pageInfo = listPage.page;
        if (pageInfo != null) {
            page = pageInfo.curPage;
        }

        // Page 1 replaces the earlier content instead of appending to it.
        if (page == 1 && items != null) {
            items.clear();
            adapter.clearItems();
        }

        ItemList<Item> itemList = listPage.items;

        // A page is appended only when page info is present and either fewer than pageSize items
        // are held or curPage is at most pageCount. For example, with pageSize 10, 10 items held
        // and curPage 2 of pageCount 2, the page is appended.
        if (pageInfo != null && (items.size() < pageInfo.pageSize || pageInfo.curPage <= pageInfo.pageCount)) {
            items.addAll(itemList);
        }

        // The adapter is rebuilt from the full items list each time, not just from the new page.
        if (items != null && !items.isEmpty()) {
            adapter.clearItems();
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
            if (pageInfo != null && items.size() < pageInfo.pageSize && pageInfo.curPage >= pageInfo.pageCount) {
            }
        }
    }

    @Override
    public void setHeaderOffset(int margin) {
        // The list moves only when the margin is non-zero or the header is still on screen. With
        // margin 0 and the header scrolled away, the user's position is left alone. For example,
        // margin 120 places position 1 at 120 px from the list's top.
        if (margin != 0 || listView.getFirstVisiblePosition() < 1) {
            listView.setSelectionFromTop(1, margin);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            // Every scroll is passed on with 1 as the extra last argument; nothing happens when no
            // listener is set.
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
