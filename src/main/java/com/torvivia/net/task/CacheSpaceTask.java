/*
 * Computes, off the main thread, how many megabytes the aiting folder under the storage root uses
 * beyond an allowance of three per favourite story. It reports that figure through the listener:
 * doInBackground delegates to computeFreeCacheSpace, and onPostExecute sends the Integer result as
 * arg1 of a message with what 231.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.database.FavouriteStories;
import com.torvivia.database.model.FavouriteStory;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.ItemList;
import com.torvivia.qms.fm.util.FileUtil;

import java.util.ArrayList;

public class CacheSpaceTask extends BaseAsyncTask {

    /**
     * Megabytes allowed per favourite story. For example, with 4 stories and 20 MB used, the
     * result is 20 - 4 * 3 = 8.
     */
    private static int ITEM_SIZE_FACTOR = 3;
    int cachedItemCount = 0;

    public CacheSpaceTask(MessageCallback listener) {
        super.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return computeFreeCacheSpace(params);
    }

    protected Integer computeFreeCacheSpace (Object... params) {
        ArrayList<FavouriteStory> favoriteList = new ArrayList<FavouriteStory>();

        ItemList<FavouriteStory> aitings = FavouriteStories.getAllStories();
        if ((aitings instanceof ItemList) && favoriteList != null) {
            ItemList<FavouriteStory> favourite = aitings;
            if (favourite != null && !favourite.isEmpty()) {
                // cachedItemCount stays 0 when the story list is null or empty, so the whole
                // folder size is reported.
                cachedItemCount = favourite.size();
            }
        }

        int usageMb = FileUtil.getFolderSizeMb(FileUtil.storageRoot + "/aiting");
        // Space used by the cache minus the share reserved for favourite stories
        int factor = usageMb - cachedItemCount * ITEM_SIZE_FACTOR;
        // Clamped so that usage below the allowance yields 0. For example, 5 MB with 4 stories
        // gives 0 rather than -7.
        if (factor < 0) {
            factor = 0;
        }
        return factor;
    }

    @Override
    protected void onPostExecute(Object object) {
        if (listener != null) {
            Message msg = new Message();
            msg.what = 231;
            msg.arg1 = (Integer) object;
            listener.onMessage(msg);
        }
    }
}
