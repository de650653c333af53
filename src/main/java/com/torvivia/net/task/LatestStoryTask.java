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

/**
 * Appends the next batch of latest stories to the "latest_story" list, then posts message 562 if a
 * handler was given.
 */
public class LatestStoryTask extends BaseAsyncTask {
    private String category;
    private Handler handler;
    private ProgressDialog dialog;

    public LatestStoryTask(ProgressDialog dialog, Handler handler, String category) {
        this.category = category;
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
        Item result = ApiManager.getInstance().getNewRank(category);
        if (result instanceof TagData) {

            TagData aitingType = (TagData) result;
            StoryList newList = (StoryList) PlaybackCore.getInstance().dataStore.get("latest_story");
            // Needs an existing "latest_story" entry. This task never creates it. An empty batch
            // (past the oldest story) leaves the list and the cursor as they are.
            if (aitingType != null && newList != null && aitingType.storyIds.size() > 0) {
                // The cursor comes from the batch's last id, so ids
                // [4, 9, 12] take the cursor of story 12.
                int index = aitingType.storyIds.get(aitingType.storyIds.size() - 1);

                // Remember the last loaded story for the next request
                PlaybackCore.getInstance().dataStore.latestCursor = PlaybackCore.getInstance().dataStore.getStory(index).releaseTime;
                Logger.logWarning("GetNewestStroyListAsyncTask", PlaybackCore.getInstance().dataStore.latestCursor);

                // Batches are always appended. Nothing here clears the list, not even on a first
                // load.
                if (newList.storyIds == null) {
                    newList.storyIds = aitingType.storyIds;
                } else {
                    newList.storyIds.addAll(aitingType.storyIds);
                }

            }

        } else {
            Logger.logWarning("GetNewestStroyListAsyncTask", "aitingType != instanceof TagData");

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
            Message message = handler.obtainMessage(562);
            handler.sendMessage(message);
        }
    }
}
