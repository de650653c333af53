/*
 * Loads page 1 of ads for a request type in the background, merges the result into the lists
 * PlaybackCore holds, then notifies the caller. One constructor ties the task to a progress dialog
 * and a Handler: onPreExecute shows the dialog, and onPostExecute dismisses it before posting
 * message 547. The other constructor takes a MessageCallback, which receives a message whose what
 * depends on the request type. loadList sets requestType from params[0], and onPostExecute reads
 * it.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.config.DeviceInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.AdPage;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

public class StoryListLoadTask extends BaseAsyncTask {
    /**
     * Request types 43 and 42 map to callback messages 214 and 213, and type 58 maps to 244.
     */
    public static final int TYPE_REFRESH = 43;
    public static final int TYPE_LOAD_MORE = 42;

    public int requestType;

    private Handler handler;
    private ProgressDialog progressDialog;

    @Override
    protected Object doInBackground(Object... params) {
        return loadList(params);
    }

    public StoryListLoadTask(ProgressDialog dialog, Handler h) {
        handler = h;
        progressDialog = dialog;
    }

    public StoryListLoadTask(MessageCallback listener) {
        super.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    protected Item loadList(Object... params) {
        Logger.logDebug("BWCore","Client.oem  " + DeviceInfo.oem);
        requestType = (Integer) params[0];
        int pageNo = 1;
        // The page number and size are fixed at 1 and 10 for every request type, including
        // load-more.
        int pageSize = 10;
        Item newItem = ApiManager.getInstance().getAds(requestType, pageNo, pageSize);
        // A null or non-AdPage result leaves PlaybackCore unchanged, but onPostExecute still sends
        // its notification.
        if (newItem != null && newItem instanceof AdPage) {
            AdPage tmpAdPage = (AdPage) newItem;

            int requestType2 = requestType;
            // Type 58 always replaces the related list. For other types, the first result becomes
            // the stored page; while that is page 1 a new result replaces its ads, otherwise the
            // page data is copied over and the ads appended.
            if (58 == requestType2) {
                PlaybackCore.getInstance().relatedListInfo = tmpAdPage;
            } else if (PlaybackCore.getInstance().storyListInfo == null) {
                PlaybackCore.getInstance().storyListInfo = (AdPage) newItem;
            } else if (PlaybackCore.getInstance().storyListInfo.page.curPage == 1) {
                PlaybackCore.getInstance().storyListInfo.ads.clear();
                PlaybackCore.getInstance().storyListInfo.ads.addAll(tmpAdPage.ads);
            } else {
                PlaybackCore.getInstance().copyStoryInfo(tmpAdPage.page, PlaybackCore.getInstance().storyListInfo.page);
                PlaybackCore.getInstance().storyListInfo.ads.addAll(tmpAdPage.ads);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object object) {
        // When a Handler was given it is used and the listener is ignored. With neither, nothing
        // is sent.
        if (handler != null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog.cancel();
            }
            Message msg = handler.obtainMessage(547);
            handler.sendMessage(msg);
        } else if (listener != null) {
            // For any other request type the message keeps the default what of 0.
            Message msg = new Message();
            if (TYPE_REFRESH == requestType) {
                msg.what = 214;
            } else if (TYPE_LOAD_MORE == requestType) {
                msg.what = 213;
            } else if (58 == requestType) {
                msg.what = 244;
            }
            listener.onMessage(msg);
        }
    }
}
