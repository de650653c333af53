/*
 * Loads a page of the hot story ranking and merges it into the "hot_story" StoryList held in
 * PlaybackCore's dataStore, showing a progress dialog while it runs. Afterwards, message 561 goes
 * to the handler whether or not the request succeeded, and the UI reads the merged list from the
 * store.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.model.StoryList;
import com.torvivia.model.TagData;
import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

public class HotStoryTask extends BaseAsyncTask {
    private int page;
    private int pageSize;
    private Handler handler;
    private ProgressDialog dialog;

    public HotStoryTask(ProgressDialog dialog, int page, int pageSize, Handler handler) {
        this.page = page;
        this.pageSize = pageSize;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        Item result = ApiManager.getInstance().getHotRank(page, pageSize);
        if (result instanceof TagData) {

            TagData aitingType = (TagData) result;
            // The entry must already exist; this task never creates it, so a missing entry
            // discards the page.
            StoryList hotList = (StoryList) PlaybackCore.getInstance().dataStore.get("hot_story");
            if (aitingType != null && hotList != null) {
                // A list with no paging info yet takes the response's page info and id list
                // objects directly.
                if (hotList.pageInfo == null) {
                    hotList.pageInfo = aitingType.pageInfo;
                    hotList.storyIds = aitingType.storyIds;
                } else {

                    // A first page replaces the cached stories
                    if (aitingType.pageInfo.curPage == 1) {
                        hotList.storyIds.clear();
                    }
                    // Page info is copied into the cached object before appending. Reloading page
                    // 1 after pages 1 and 2 leaves only the new ids.
                    PlaybackCore.getInstance().copyStoryInfo(aitingType.pageInfo, hotList.pageInfo);
                    hotList.storyIds.addAll(aitingType.storyIds);

                }

            }

        } else {
            Logger.logWarning("GetHotStroyListAsyncTask", "aitingType != instanceof TagData");

        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
        if (handler != null) {
            Message message = handler.obtainMessage(561);
            handler.sendMessage(message);
        }
    }
}
