/*
 * Fills the user-works list from the local SQLite records. It then sets whether pull-to-load is on
 * and leaves the works list as the only visible list.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.database.dao.UserWorksSQLiteDAO;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.ListPage;
import com.torvivia.qms.fm.util.ResUtil;

import java.util.List;

class LoadUserWorksTask implements Runnable {
    final MainMineFragment fragment;
    final ListPage pageInfo;

    LoadUserWorksTask(MainMineFragment mainMineFragment, ListPage listPage) {
        this.fragment = mainMineFragment;
        this.pageInfo = listPage;
    }

    @Override
    public void run() {
        List<Item> allRecord = UserWorksSQLiteDAO.getAllRecord();
        // An empty or null result keeps whatever items the adapter already held, rather than
        // clearing it.
        if (allRecord != null && allRecord.size() > 0) {
            this.fragment.worksAdapter.clearItems();
            this.fragment.worksAdapter.addItems(allRecord);
            this.fragment.worksAdapter.notifyDataSetChanged();
        }
        // Both conditions must hold. For example, 7 records with pageSize 10 and page 1 of 3 turns
        // pull-load on, while 10 records or the last page turns it off.
        if (allRecord.size() < this.fragment.pageInfo.pageSize && this.pageInfo.page.curPage < this.pageInfo.page.pageCount) {
            this.fragment.worksList.setPullLoadEnable(true);
        } else {
            this.fragment.worksList.setPullLoadEnable(false);
        }
        this.fragment.emptyContainer.removeAllViews();
        // ResUtil gets 0 for the works list and 4 for every other view, the values of View.VISIBLE
        // and View.INVISIBLE.
        ResUtil.setVisibility2(this.fragment.emptyContainer, 4);
        ResUtil.setVisibility2(this.fragment.favoriteList, 4);
        ResUtil.setVisibility2(this.fragment.worksList, 0);
        ResUtil.setVisibility2(this.fragment.createdPostList, 4);
        ResUtil.setVisibility2(this.fragment.joinedPostList, 4);
    }
}
