/*
 * Fetches the OAuth URL set like DefaultFetchTask, but reports it to the MessageCallback as
 * message 209 with the result in obj.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;

public class SecondaryFetchTask extends BaseAsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
        return fetchResult(params);
    }

    public SecondaryFetchTask(MessageCallback token) {
        this.listener = token;
    }

    protected Item fetchResult(Object... params) {
        return ApiManager.getInstance().getOauthUrls();
    }

    @Override
    protected void onPostExecute(Object result) {
        Message message = new Message();
        message.what = 209;
        message.obj = result;
        // listener is dereferenced without a check, so the constructor must be given a non-null
        // callback.
        listener.onMessage(message);
    }
}
