/*
 * Loads recommended stories and merges them into the "recommend_history" TagData in PlaybackCore's
 * dataStore. It shows the dialog meanwhile and then posts message 568 to the handler.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.model.TagData;
import com.torvivia.net.ApiManager;
import com.torvivia.qms.fm.data.PlaybackCore;

public class RecommendHistoryTask extends BaseAsyncTask {
    private Handler mHandler;
    private ProgressDialog mProgressDialog;

    public RecommendHistoryTask(ProgressDialog dialog, Handler handler) {
        mHandler = handler;
        mProgressDialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        // execute() must receive four Integers in this order: count, category id, section id,
        // section type. A missing or null argument throws here.
        int count = (Integer) args[0];
        int categoryId = (Integer) args[1];
        int sectionId = (Integer) args[2];
        int sectionType = (Integer) args[3];

        TagData aitingType = (TagData) ApiManager.getInstance().getRecommendStories(count, categoryId, sectionId, sectionType);
        if (aitingType != null) {
            TagData recommendList = (TagData) PlaybackCore.getInstance().dataStore.get("recommend_history");
            // The first response is stored as the entry itself; later responses are merged into
            // it.
            if (recommendList == null) {
                PlaybackCore.getInstance().dataStore.put("recommend_history", aitingType);
            }
            else {
                // A first page replaces the cached stories
                if (aitingType.pageInfo.curPage == 1) {
                    recommendList.storyIds.clear();
                }
                // Copies paging info after any clear; a page-1 reply replaces the ids, and other
                // pages append.
                PlaybackCore.getInstance().copyStoryInfo(aitingType.pageInfo, recommendList.pageInfo);
                recommendList.storyIds.addAll(aitingType.storyIds);
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
        }

        // mHandler must be non-null; the message is sent even when nothing was loaded.
        Message message = mHandler.obtainMessage(568);
        mHandler.sendMessage(message);
    }
}
