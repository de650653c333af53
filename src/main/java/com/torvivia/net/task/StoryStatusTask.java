/*
 * Sends a like for a story through ApiManager.likeStory and reports the outcome to a
 * MessageCallback. Only an ApiError reply leads to a message: error code 0 counts as success, and
 * any other code as failure.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.ApiManager;
import com.torvivia.net.MessageCallback;
import com.torvivia.net.json.objects.ApiError;
import com.torvivia.net.collection.Item;

public class StoryStatusTask extends BaseAsyncTask {

    public StoryStatusTask(MessageCallback listener) {
        super();
        super.listener = listener;
    }

    protected Item checkStory(Object... params) {
        int storyId = (Integer) params[0];

        Item result = ApiManager.getInstance().likeStory(storyId);
        // A reply of another type, or null, sends no message at all.
        if (result instanceof ApiError) {
            ApiError header = (ApiError) result;
            if (header.errorCode == 0) {
                sendStatusMessage(0, storyId, 0);
            } else {
                sendStatusMessage(-1, storyId, header.errorCode);
            }
        }
        return null;
    }

    /**
     * arg2 carries the story id and obj carries the error code, boxed as an Integer.
     */
    private void sendStatusMessage(int resultCode, int storyId, int status) {
        if (listener != null) {
            Message message = new Message();
            message.what = 240;
            message.arg1 = resultCode;
            message.arg2 = storyId;
            message.obj = status;
            listener.onMessage(message);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Object result = checkStory(params);
        return result;
    }

}
