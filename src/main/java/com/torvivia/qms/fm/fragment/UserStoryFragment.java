/*
 * Shows one user's works in an XListView. onCreate takes the user id from PlaybackCore's stored
 * index. onResume either starts a UserWorksLoadTask for page 1 on the thread pool or, when items
 * are cached, refills the adapter from them. onWorksLoaded merges each returned page into items
 * and decides whether pull-to-load stays enabled. Because items lives on the fragment, not the
 * view, a recreated view reuses what was already loaded.
 */
package com.torvivia.qms.fm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.torvivia.qms.fm.view.XListView;

public class UserStoryFragment extends Fragment implements UserWorksCallback {
    private XListView listView;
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
        View view = inflater.inflate(R.layout.fragment_user_story, container, false);
        initViews(view);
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

    private void initViews(View view) {
        listView = (XListView) view.findViewById(R.id.listView);
        if (items == null) {
            items = new ItemList<Item>();
        }
        // All gestures start disabled. Pull-to-refresh is switched on once a page arrives, and
        // pull-load then depends on the page info.
        listView.setAutoLoadEnable(false);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new WorksListAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(new UserStoryLoadListener(this));
        listView.setOnScrollListener(new UserStoryScrollListener(this));
    }

    @Override
    public void onWorksLoaded(ListPage listPage) {
        // Both loading indicators are stopped first, so the list leaves its loading state
        // whichever branch runs next.
        listView.stopRefresh();
        listView.stopLoadMore();

        if (items == null) {
            items = new ItemList<Item>();
        }

        pageInfo = listPage.page;
        if (pageInfo != null) {
            // If the response carries no page info, page keeps its previous value.
            page = pageInfo.curPage;
        }

        // Page 1 means a fresh load, so earlier pages are dropped before the new items are
        // appended.
        if (page == 1 && items != null) {
            items.clear();
            adapter.clearItems();
        }

        ItemList<Item> itemList = listPage.items;

        items.addAll(itemList);
        listView.setPullRefreshEnable(true);

        if (items != null && !items.isEmpty()) {
            adapter.clearItems();
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
            // Pull-load is turned off when the page came back short or is the last one. For
            // example, with pageSize 10, either 7 items returned or curPage 3 of pageCount 3
            // disables it.
            if (pageInfo != null && (itemList.size() < pageInfo.pageSize || pageInfo.curPage >= pageInfo.pageCount)) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            // With no items at all, there is nothing to page through, so pull-load stays off.
            listView.setPullLoadEnable(false);
        }
    }
}
