/*
 * Loads more of the favorites list by cursor. Each request passes the storyId and favoriteTime of
 * the last shown item to a FavoriteSyncTask, run on the thread pool with the holder as callback.
 * The previous cursor time is kept in holder.lastFavoriteTime to detect when no new items arrived.
 */
package com.torvivia.qms.fm.fragment;

import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.net.task.FavoriteSyncTask;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.scrollview.LoadMoreListener;

class MineFavoritesLoadMoreListener implements LoadMoreListener {
  final MainMineFragmentTabHolder holder;

  MineFavoritesLoadMoreListener(final MainMineFragmentTabHolder aHolder) {
    holder = aHolder;
  }

  @Override
  public void onLoadMore() {
    // begin to load more
    if ((PlaybackCore.getInstance().favoriteList != null)
        && (PlaybackCore.getInstance().favoriteList.replies != null)
        && (PlaybackCore.getInstance().favoriteList.replies.size() > 0)) {
      // With flagC unset, the first page is requested instead, using storyId 0 and an empty time.
      // Nothing is requested at all when favoriteList or its replies is null or empty.
      if (!PlaybackCore.getInstance().flagC) {
        ThreadPoolUtil.execute(new FavoriteSyncTask(AppPrefs.getUserId(), 0, "", holder));
      } else {
        final int last = PlaybackCore.getInstance().favoriteList.replies.size();
        final Item lastItem = PlaybackCore.getInstance().favoriteList.replies.get(last - 1);
        // If the last item is not a FavoriteInfo, no request is made.
        if (lastItem instanceof FavoriteInfo) {
          final FavoriteInfo lastFavoriteInfo = (FavoriteInfo) lastItem;
          // Example: the first call stores time T and requests items after T. If the next call
          // sees T again, the list did not grow and load-more is ended. A new time T2 replaces T
          // and requests items after T2.
          if (holder.lastFavoriteTime == null) {
            holder.lastFavoriteTime = lastFavoriteInfo.favoriteTime;
          } else if (holder.lastFavoriteTime.equals(lastFavoriteInfo.favoriteTime)) {
            // the last favorite did not change, so there is nothing more to load
            Logger.logInfo("MainMineFragmentTabHolder", "\tmLstFavorites.setPullLoadEnable(false)");
            holder.favoritesList.onLoadMoreComplete();
            return;
          } else {
            holder.lastFavoriteTime = lastFavoriteInfo.favoriteTime;
          }
          ThreadPoolUtil.execute(new FavoriteSyncTask(AppPrefs.getUserId(),
              lastFavoriteInfo.storyId, lastFavoriteInfo.favoriteTime, holder));
        }
      }
    }
  }
}
