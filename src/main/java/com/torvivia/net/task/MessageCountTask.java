/*
 * Asks the server for the unread notification count in the background and hands it to the callback
 * on the main thread.
 */
package com.torvivia.net.task;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.IdHolder;
import com.torvivia.qms.fm.util.Logger;

public class MessageCountTask extends BaseAsyncTask {
    private IdHolder messageCount;
    private MessageCountCallback mCallback;

    public MessageCountTask(MessageCountCallback callback) {
        Logger.logInfo("GetMessageCountAnsyTask", "GetMessageCountAnsyTask");
        mCallback = callback;
    }

    @Override
    protected Object doInBackground(Object... args) {
        Logger.logInfo("GetMessageCountAnsyTask","doInBackground");
        // The holder is kept in a field so that onPostExecute can read it after the background
        // step.
        Item result = ApiManager.getInstance().countNotify();
        if (result instanceof IdHolder) {
            messageCount = (IdHolder) result;
        }

        return super.doInBackground(args);
    }

    @Override
    protected void onPostExecute(Object result) {
        Logger.logInfo("GetMessageCountAnsyTask","onPostExecute");
        super.onPostExecute(result);

        // Only report when there are new messages
        if (messageCount != null && messageCount.id > 0) {
            // The count is read from IdHolder.id. A zero count or a non-IdHolder response produces
            // no callback at all, so callers cannot tell these cases apart.
            mCallback.onMessageCountLoaded(messageCount);
        }
    }
}
