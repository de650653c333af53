/*
 * Sends an upPostReply request for the entry's key on a worker thread. On the UI thread it then
 * calls the binder with the ApiError reply, the entry and the TextView.
 */
package com.torvivia.net.task;

import android.widget.TextView;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.json.objects.reply.Entry;

public class TextViewBindTask extends BaseAsyncTask {
    private ApiError info;
    private Entry item;
    private TextView textView;
    private TextViewBinder binder;

    /**
     * item and binder must be non-null: item.key is read in the background, and binder.bind is
     * called in onPostExecute.
     */
    public TextViewBindTask(TextView txv, Entry it, TextViewBinder bdr) {
        item = it;
        binder = bdr;
        textView = txv;
    }

    /**
     * info stays null unless upPostReply returns an ApiError, so the binder can receive null.
     */
    @Override
    protected Object doInBackground(Object... params) {
        Item t = ApiManager.getInstance().upPostReply(item.key);
        if (t instanceof ApiError) {
            info = (ApiError) t;
        }
        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        binder.bind(info, item, textView);
    }
}
