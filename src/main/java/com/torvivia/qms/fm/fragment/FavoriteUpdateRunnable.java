/*
 * Refreshes the holder's works list from UserWorksSQLiteDAO records. It then clears the
 * empty-state container and makes worksList the only visible list of the four.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.database.dao.UserWorksSQLiteDAO;
import com.torvivia.net.json.objects.ListPage;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.util.ResUtil;

import java.util.List;

class FavoriteUpdateRunnable implements Runnable {
    final MainMineFragmentTabHolder holder;
    final ListPage listPage;

    FavoriteUpdateRunnable(MainMineFragmentTabHolder holder, ListPage listPage) {
        this.holder = holder;
        this.listPage = listPage;
    }

    @Override
    public void run() {
        List<Item> localFavourite = UserWorksSQLiteDAO.getAllRecord();

        // The adapter contents are replaced only when records exist; with none, the works items
        // already shown stay in place.
        if (localFavourite != null && localFavourite.size() > 0) {
            holder.worksAdapter.clearItems();
            holder.worksAdapter.addItems(localFavourite);
            holder.worksAdapter.notifyDataSetChanged();
        }

        if (localFavourite.size() < holder.pageState.pageSize && listPage.page.curPage >= listPage.page.pageCount) {
        }

        // ResUtil.setVisibility2 is given INVISIBLE rather than GONE, so the hidden lists keep
        // their layout space while only worksList shows.
        holder.emptyContainer.removeAllViews();
        ResUtil.setVisibility2(holder.emptyContainer, View.INVISIBLE);
        ResUtil.setVisibility2(holder.favoritesList, View.INVISIBLE);
        ResUtil.setVisibility2(holder.worksList, View.VISIBLE);
        ResUtil.setVisibility2(holder.createdList, View.INVISIBLE);
        ResUtil.setVisibility2(holder.joinedList, View.INVISIBLE);
    }
}
