/*
 * Synchronises favourite stories between the server and the local SQLite store, then rebuilds
 * PlaybackCore's in-memory favourite list from that store. On the first run after login starts, it
 * uploads all locally stored story ids and sets PlaybackCore.flagC once the server accepts them,
 * so later runs skip the upload. It then fetches favourites of the given type and source and
 * inserts any story not yet stored. Finally it reloads the full list from the database. The
 * callback receives null on the main thread, so callers read the list from PlaybackCore.
 */
package com.torvivia.net.task;

import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.ReplyPage;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class FavoriteSyncTask extends BaseAsyncTask {
    private int favoriteType;
    private String sourceKey;
    private FavoriteListCallback callback;
    private int userId;

    public FavoriteSyncTask(int id, int type, String src, FavoriteListCallback callback) {
        this.favoriteType = type;
        this.sourceKey = src;
        this.callback = callback;
        this.userId = id;
    }

    @Override
    protected Object doInBackground(Object... args) {
        Object result;
        // flagC stays false when the upload is rejected, so the next run retries it.
        if (UserPrefs.isLoginStarted() && !PlaybackCore.getInstance().flagC) {
            if (checkFavoritesValid()) {
                PlaybackCore.getInstance().flagC = true;
            }
        }
        Item item = ApiManager.getInstance().getFavouriteStoriesByUserV3(userId, favoriteType, sourceKey, 20);
        // A null response skips storing and the list rebuild entirely, leaving the database and
        // the in-memory list as they were.
        if (item == null) {
            result = null;
        } else {
            if (item instanceof ReplyPage) {
                ReplyPage tagData = (ReplyPage) item;
                int size = tagData.replies.size();
                ItemList<Item> list = tagData.replies;
                // Store every favorite that is not in the local database yet
                for (int index = 0; index < size; index++) {
                    Item downInfo = list.get(index);
                    if (downInfo instanceof FavoriteInfo) {
                        FavoriteInfo favoriteInfo = (FavoriteInfo) downInfo;
                        // downState is set before insertion so that a new row records the story as
                        // fully cached. For a story already stored, the flag is not written back.
                        boolean isAllDownloaded = FavoriteDownloadTask.isFullyCached(favoriteInfo);
                        if (isAllDownloaded) {
                            favoriteInfo.downState = 1;
                        }
                        // The story id is the duplicate key: an existing row is left untouched,
                        // and a failed insert (id -1) is only logged.
                        if (!FavoriteStorySQLiteDAO.isExist(favoriteInfo.storyId)) {
                            long _id=FavoriteStorySQLiteDAO.create(favoriteInfo);
                            if(_id==-1){
                                Logger.logInfo("BWCore", "FavoriteStorySQLiteDAO. fav  error " );
                            }
                        } else {
                            Logger.logInfo("BWCore", "FavoriteStorySQLiteDAO. extist " );
                        }

                    }
                }

                // Rebuild the in-memory favorite list from the database
                if (PlaybackCore.getInstance().favoriteList == null) {
                    // When no list exists yet, it is created and filled from every stored record,
                    // including rows inserted just above.
                    PlaybackCore.getInstance().favoriteList = new ReplyPage();
                    List<Item> favList = FavoriteStorySQLiteDAO.getAllRecord();
                    if (PlaybackCore.getInstance().favoriteList.replies == null) {
                        PlaybackCore.getInstance().favoriteList.replies = new ItemList<Item>();
                        if (favList!= null && favList.size() > 0) {
                            int favSize = favList.size();
                            Logger.logInfo("BWCore", "FavoriteStorySQLiteDAO. favList.size() " + favSize);
                            for (int j = 0; j < favSize; j++) {
                                PlaybackCore.getInstance().favoriteList.replies.add(favList.get(j));
                            }
                        }
                    }
                } else {
                    // An existing list is cleared and refilled only when the database returns
                    // records; an empty or null result keeps the old contents.
                    List<Item> favList = FavoriteStorySQLiteDAO.getAllRecord();
                    if (favList != null&&favList.size() >0) {
                        PlaybackCore.getInstance().favoriteList.replies.clear();
                        int favSize = favList.size();
                        Logger.logInfo("BWCore", "FavoriteStorySQLiteDAO. favList.size() " + favSize);
                        for (int j = 0; j < favSize; j++) {
                            PlaybackCore.getInstance().favoriteList.replies.add(favList.get(j));
                        }
                    }
                }
            }

            result = super.doInBackground(args);
        }
        return result;
    }

    /**
     * Returns false only when the server answers the batch upload with an ApiError whose errorCode
     * is not 0. All other cases count as valid, so flagC can be set without a request: no stored
     * favourites, no FavoriteInfo rows, or any other response type.
     */
    private boolean checkFavoritesValid()
    {
        boolean isValid = true;
        List<Item> favList = FavoriteStorySQLiteDAO.getAllRecord();
        if (favList == null) {
            return true;
        }

        List<Integer> favStoryList = new ArrayList<Integer>();
        for (Item item : favList) {
            if (item instanceof FavoriteInfo) {
                FavoriteInfo fav = (FavoriteInfo) item;
                favStoryList.add(fav.storyId);
            }
        }
        if (favStoryList.size() > 0) {
            Item item = ApiManager.getInstance().batchFavourite(favStoryList);
            if (item instanceof ApiError) {
                ApiError error = (ApiError) item;
                isValid = (error.errorCode == 0 ? true : false);
            }
        }
        return isValid;
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onFavoritesSynced(null);
    }
}
