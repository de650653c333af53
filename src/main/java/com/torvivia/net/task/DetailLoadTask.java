/*
 * Fetches one post by id on a worker thread and hands it to a DetailCallback on the UI thread,
 * showing the optional progress dialog while the request runs. The reply is kept in a field
 * between doInBackground and onPostExecute rather than returned as the task result, which stays
 * null.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.reply.ReplyItem;

public class DetailLoadTask extends BaseAsyncTask {
    private DetailCallback callback;
    private int id;
    private ProgressDialog dialog;
    private Item result;

    public DetailLoadTask(ProgressDialog dlg, DetailCallback cb, int id) {
        callback = cb;
        this.id = id;
        dialog = dlg;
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
        result = ApiManager.getInstance().getPost(id);
        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Object rtn) {
        super.onPostExecute(rtn);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
        // For null or any non-ReplyItem reply the dialog still closes, but callback is not
        // called.
        if (result != null && result instanceof ReplyItem) {
            ReplyItem detail = (ReplyItem) result;
            // callback must be non-null whenever a ReplyItem comes back.
            callback.onLoaded(detail);
        }
    }
}
