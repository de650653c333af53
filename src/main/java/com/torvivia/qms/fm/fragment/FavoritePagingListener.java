/*
 * Asks for the next page of favorites when the favorites list reaches its end, by running a
 * FavoriteSyncTask on the thread pool. The cursor comes from the last reply in PlaybackCore's
 * shared favorite list. The fragment's lastFavoriteTime holds the cursor of the previous request.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.task.FavoriteSyncTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.LoadListener;

class FavoritePagingListener implements LoadListener {
    final MainMineFragment fragment;

    FavoritePagingListener(MainMineFragment mainMineFragment) {
        this.fragment = mainMineFragment;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
        // Nothing is requested while the shared list is null or has no replies.
        if (PlaybackCore.getInstance().favoriteList != null && PlaybackCore.getInstance().favoriteList.replies != null && PlaybackCore.getInstance().favoriteList.replies.size() > 0) {
            // While flagC is false, the request starts from scratch with story id 0 and an empty
            // time.
            if (!PlaybackCore.getInstance().flagC) {
                ThreadPoolUtil.execute(new FavoriteSyncTask(AppPrefs.getUserId(), 0, "", this.fragment));
                return;
            }
            Item item = PlaybackCore.getInstance().favoriteList.replies.get(PlaybackCore.getInstance().favoriteList.replies.size() - 1);
            if (item instanceof FavoriteInfo) {
                FavoriteInfo favoriteInfo = (FavoriteInfo) item;
                if (this.fragment.lastFavoriteTime == null) {
                    this.fragment.lastFavoriteTime = favoriteInfo.favoriteTime;
                } else if (this.fragment.lastFavoriteTime.equals(favoriteInfo.favoriteTime)) {
                    Logger.logInfo("MainMineFragment", "\tmLstFavorites.setPullLoadEnable(false)");
                    this.fragment.favoriteList.setPullLoadEnable(false);
                    return;
                } else {
                    this.fragment.lastFavoriteTime = favoriteInfo.favoriteTime;
                }
                // The last item's story id and favorite time act as the paging cursor.
                ThreadPoolUtil.execute(new FavoriteSyncTask(AppPrefs.getUserId(), favoriteInfo.storyId, favoriteInfo.favoriteTime, this.fragment));
            }
        }
    }
}
