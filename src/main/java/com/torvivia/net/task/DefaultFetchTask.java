/*
 * Fetches the OAuth URL set in the background and posts it to the MessageCallback as message 229,
 * with the result in obj.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;

public class DefaultFetchTask extends BaseAsyncTask {
    public DefaultFetchTask(MessageCallback token) {
        listener = token;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchResult(params);
    }

    protected Item fetchResult(Object... params) {
        return ApiManager.getInstance().getOauthUrls();
    }

    @Override
    protected void onPostExecute(Object result) {
        Message message = new Message();
        message.what = 229;
        message.obj = result;
        // listener must be set, because it is dereferenced without a check.
        listener.onMessage(message);
    }
}
