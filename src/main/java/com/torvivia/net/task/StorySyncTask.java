/*
 * Fetches a page of a user's stories from ApiManager and stores each one that is not yet in the
 * local UserWorksSQLiteDAO table. An optional ProgressDialog is shown before the work and
 * dismissed after it. syncStories leaves its outcome in the result and resultCode fields instead
 * of returning it, and onPostExecute reads those fields to send one message to the listener.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;
import android.os.Message;

import com.torvivia.database.dao.UserWorksSQLiteDAO;
import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.json.objects.ListPage;
import com.torvivia.net.json.objects.TaStoryInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

public class StorySyncTask extends BaseAsyncTask {

    /**
     * Shared between the background step and onPostExecute: result holds the fetched ListPage on
     * success and null otherwise, and resultCode is 0 or -1.
     */
    private Item result;
    private ProgressDialog progressDialog = null;
    private int resultCode;

    public StorySyncTask(MessageCallback listener, ProgressDialog dialog) {
        super();
        super.listener = listener;
        progressDialog = dialog;
        // Starts at -1 so that a run which never sets it reports failure.
        resultCode = -1;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Parameters in this order: rank type, page and page size, each as an Integer.
     */
    protected Item syncStories(Object... params) {
        int rankType = (Integer) params[0];
        int page = (Integer) params[1];
        int pageSize = (Integer) params[2];

        result = ApiManager.getInstance().getStoriesByUser(rankType, page, pageSize);
        if (result instanceof ListPage) {
            ListPage rankPage = (ListPage) result;

            // An empty page counts as failure, so the listener gets -1 and a null object.
            if (rankPage == null || rankPage.items == null || rankPage.items.isEmpty()) {
                resultCode = -1;
                result = null;
            } else {
                ItemList<Item> storyList = rankPage.items;

                if (storyList != null) {
                    for (int i = 0; i < storyList.size(); i++) {

                        // Each item is cast to TaStoryInfo, so the page must hold only that type;
                        // null entries are skipped.
                        TaStoryInfo taStoryInfo = (TaStoryInfo) storyList.get(i);
                        if (taStoryInfo == null)
                            continue;

                        // Checking by storyId first keeps repeated syncs from inserting the same
                        // story twice.
                        boolean exist = UserWorksSQLiteDAO.isExist(taStoryInfo.storyId);
                        if (!exist) {
                            UserWorksSQLiteDAO.create(taStoryInfo);
                        }
                    }
                }
                resultCode = 0;

            }
        } else {
            resultCode = -1;
            result = null;
        }

        return null;
    }

    private void sendResult(int resultCode, Object rs) {
        if (listener != null) {
            Message message = new Message();
            message.what = 236;
            message.arg1 = resultCode;
            message.obj = rs;
            listener.onMessage(message);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Object result = syncStories(params);
        return result;
    }

    /**
     * Dismisses the dialog before notifying, then sends resultCode in arg1 and the stored page in
     * obj, not the null that doInBackground returned.
     */
    @Override
    protected void onPostExecute(Object result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
        sendResult(resultCode, this.result);

    }

}
