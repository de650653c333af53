/*
 * Loads one page of a category's story list in the background and merges it into the TagInfo
 * passed as the first execute parameter. "latest" results go into latestData and every other list
 * type into hottestData. onPreExecute shows the optional dialog, doInBackground fetches and
 * merges, and onPostExecute closes the dialog and posts message 570 to the handler. The TagInfo is
 * changed on the worker thread, so the handler's receiver should read it only after that message
 * arrives.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.model.StoryList;
import com.torvivia.model.TagInfo;
import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

public class CategoryStoryTask extends BaseAsyncTask {
    /**
     * These request arguments are fixed at construction. listType must be non-null, because equals
     * is called on it in both the background and UI steps.
     */
    final int categoryId, pageIndex, pageSize;
    final String listType;
    ProgressDialog dialog;
    Handler handler;

    public CategoryStoryTask(ProgressDialog dlg, Handler handler, int id, String type, int page, int size) {
        dialog = dlg;
        this.handler = handler;
        categoryId = id;
        listType = type;
        pageIndex = page;
        pageSize = size;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params[0] must be a TagInfo or null. With null the page is still fetched but nothing is
        // stored, and 570 is still posted.
        TagInfo tag = (TagInfo) params[0];
        Item t = ApiManager.getInstance().getStoryListByTag(categoryId, listType, pageIndex, pageSize);
        Logger.logWarning("CategoryStory", "doInBackground");
        // Any reply that is not a StoryList, including null, is only logged and leaves the tag
        // untouched.
        if (t != null && t instanceof StoryList) {
            StoryList d = (StoryList) t;
            if (tag != null) {
                if (listType.equals("latest")) {
                    // The first page seen for this list is kept as is, so its StoryList object
                    // becomes the stored one.
                    if (tag.latestData == null) {
                        tag.latestData = d;
                        Logger.logWarning("CategoryStory", "m.mdata_l = tag;");
                    } else {
                        // A reply for page 1 replaces the stored ids, and a reply for the next
                        // page appends to them: stored curPage 2 with reply curPage 3 appends. Any
                        // other page, such as 5 after 2, is dropped.
                        if (tag.latestData.pageInfo != null && d.pageInfo != null && d.pageInfo.curPage == 1) {
                            tag.latestData.storyIds.clear();
                            Logger.logWarning("CategoryStory", "d.page.page ==1");
                            PlaybackCore.getInstance().copyStoryInfo(d.pageInfo, tag.latestData.pageInfo);
                            tag.latestData.storyIds.addAll(d.storyIds);
                        } else if (tag.latestData.pageInfo != null && d.pageInfo != null && d.pageInfo.curPage == tag.latestData.pageInfo.curPage + 1) {
                            PlaybackCore.getInstance().copyStoryInfo(d.pageInfo, tag.latestData.pageInfo);
                            tag.latestData.storyIds.addAll(d.storyIds);
                            Logger.logWarning("CategoryStory", "tag.page.page == m.mdata_l.page.page+1" + tag.latestData.storyIds.size());
                        }
                        // The reply's own id list is emptied whether its ids were copied into the
                        // stored list or skipped because the page did not match.
                        d.storyIds.clear();
                        Logger.logWarning("CategoryStory", "m.mdata_l.taglist" + tag.latestData.storyIds.size());
                    }
                } else {
                    // The same first-page, page-1 and next-page rules as the latest branch apply
                    // here to hottestData.
                    if (tag.hottestData == null) {
                        tag.hottestData = d;
                        Logger.logWarning("CategoryStory", "m.mdata_r = tag;" + tag.hottestData.storyIds.size());

                    } else {
                        if (tag.hottestData.pageInfo != null && d.pageInfo != null && d.pageInfo.curPage == 1) {

                            tag.hottestData.storyIds.clear();
                            PlaybackCore.getInstance().copyStoryInfo(d.pageInfo, tag.hottestData.pageInfo);
                            tag.hottestData.storyIds.addAll(d.storyIds);
                            Logger.logWarning("CategoryStory", "d.page.page ==1");
                        } else if (tag.hottestData.pageInfo != null && d.pageInfo != null && d.pageInfo.curPage == tag.hottestData.pageInfo.curPage + 1) {
                            PlaybackCore.getInstance().copyStoryInfo(d.pageInfo, tag.hottestData.pageInfo);
                            tag.hottestData.storyIds.addAll(d.storyIds);
                            Logger.logWarning("CategoryStory", "tag.page.page == m.mdata_r.page.page+1 " + tag.hottestData.storyIds.size());
                        }
                        d.storyIds.clear();
                    }
                }
            }
        } else {
            Logger.logWarning("CategoryStory", "t!=null&& t instanceof TagData;");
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
            // arg1 tells the receiver which list changed: 1 for "latest", 0 for any other type.
            Message msg = handler.obtainMessage(570);
            if (listType.equals("latest")){
                msg.arg1 = 1;
            }else{
                msg.arg1 = 0;
            }
            handler.sendMessage(msg);
        }
    }
}
