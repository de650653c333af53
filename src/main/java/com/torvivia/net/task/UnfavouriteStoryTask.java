/*
 * Removes a batch of stories from the user's favourites on a worker thread and reports 0 or -1 as
 * message 208. When a login was started, it first sends unsynced local likes and then asks the
 * server to unfavourite the batch. Otherwise it deletes the stories from the FavouriteStories
 * store. Both paths then delete from FavoriteStorySQLiteDAO and drop matching FavoriteInfo entries
 * from PlaybackCore.favoriteList.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.database.FavouriteStories;
import com.torvivia.database.model.FavouriteStory;
import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class UnfavouriteStoryTask extends BaseAsyncTask {

    @Override
    protected Object doInBackground(Object... params) {
        return unfavouriteStories(params);
    }

    public UnfavouriteStoryTask( MessageCallback listener) {
        this.listener = listener;
    }

    /**
     * params[0] must be a List<Integer> of story ids.
     */
    protected Integer unfavouriteStories(Object... params) {
        //get the favorite list
        List<Integer> storyList = (List<Integer>) params[0];
        int res = -1;

        // Failures in this player step are only logged and do not stop the unfavourite steps
        // below.
        try {
            if (PlayerControl.isPlaying()) {
                PlayerControl.loadMusicInfo(new PlayerMusicInfo());
                // look for the story that is currently playing
                for (Integer storyInfo : storyList) {
                    if (storyInfo.intValue() == 0) {
                        continue;
                    } else {
                        if (storyInfo.intValue() == PlaybackCore.getInstance().currentStoryId) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("BWCore", "UnFavouriteStoryAsyncTask Exception");
        }

        //do the action to cancel the favorite
        try {
            // An empty list returns -1 without touching the server, the database or memory.
            if (storyList.size() > 0) {
                if (UserPrefs.isLoginStarted()) {
                    syncFavouritesToServer();
                    Item resp = ApiManager.getInstance().batchUnfavourite(storyList);
                    // Success needs the reply to be an ApiError whose errorCode is 0. Any other
                    // reply, null included, gives -1, yet the local rows are deleted either way.
                    if (resp instanceof ApiError && ((ApiError) resp).errorCode == 0) {
                        res = 0;
                    } else {
                        res = -1;
                    }
                    //delete the data from local
                    FavoriteStorySQLiteDAO.delete(storyList);
                } else {
                    Logger.logDebug("BWCore", "DatabaseManage.delAllFavouriteStory(storyIds):");
                    //remove the data from database
                    int nCount = FavouriteStories.deleteStories(storyList);
                    // Here success means at least one row was deleted; ids none of which are
                    // stored give -1.
                    if (nCount > 0) {
                        res = 0;
                    } else {
                        res = -1;
                    }
                    //delete the data from local
                    FavoriteStorySQLiteDAO.delete(storyList);
                }

                //do the action to cancel the favorite for global data
                if (null != PlaybackCore.getInstance().favoriteList) {
                    if (null != PlaybackCore.getInstance().favoriteList.replies) {
                        // Matches are gathered first and removed afterwards, so the index loop
                        // never runs over a list it is shrinking and nFavoritesSize stays valid.
                        int nFavoritesSize = PlaybackCore.getInstance().favoriteList.replies.size();
                        int nStorySize = storyList.size();
                        //delete the specified story from the favorite local container
                        ArrayList<Item> list = new ArrayList<Item>();
                        for (int i = 0; i < nStorySize; ++i) {
                            for (int j = 0; j < nFavoritesSize; ++j) {
                                Item itemInfo = PlaybackCore.getInstance().favoriteList.replies.get(j);
                                if (itemInfo instanceof FavoriteInfo) {
                                    FavoriteInfo story = (FavoriteInfo) itemInfo;
                                    // Each FavoriteInfo whose storyId matches any listed id is
                                    // collected. Other Item types in replies are skipped.
                                    if (story.storyId == storyList.get(i).intValue()) {
                                        list.add(itemInfo);
                                    }
                                }
                            }
                        }
                        //deleted from the array
                        for (int i = 0; i < list.size(); i++) {
                            PlaybackCore.getInstance().favoriteList.replies.remove(list.get(i));
                            Logger.logDebug("BWCore", "mGlobalByUser.favorites.remove:" + list.get(i));
                        }
                        Logger.logDebug("BWCore", "favorites size:" + PlaybackCore.getInstance().favoriteList.replies.size());
                    }
                }
            } else {
                res = -1;
            }

        } catch (Exception e) {
            // Any exception, even one thrown after the database deletes already ran, turns the
            // result into -1.
            res = -1;
        }

        return res;
    }

    @Override
    protected void onPostExecute(Object result) {
        // listener must be non-null here, since it is not checked as in the other tasks. msg.obj
        // carries the Integer 0 or -1 from unfavouriteStories.
        Message msg = new Message();
        msg.what = 208;
        msg.obj = result;
        listener.onMessage(msg);
    }

    /**
     * Each unsynced id is sent once per its like count, e.g. a story with count 3 appears three times;
     * a null list sends nothing.
     */
    private void syncFavouritesToServer() {
        List<FavouriteStory> list = FavouriteStories.getUnsyncedStories();
        if (list != null) {
            List<Integer> storyList = new ArrayList<Integer>();
            for (FavouriteStory st : list) {
                for (int i = 0; i < st.userLikeCount; i++) {
                    storyList.add(st.storyId);
                }
            }
            Item resp = ApiManager.getInstance().batchFavourite(storyList);
            if (resp instanceof ApiError && ((ApiError) resp).errorCode == 0) {
            }
        }
    }

}
