/*
 * Loads one page of notifications for a user off the main thread and delivers it to a
 * MessageListCallback.
 */
package com.torvivia.net.task;

import com.torvivia.net.ApiManager;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.reply.PagedResult;
import com.torvivia.qms.fm.util.Logger;

public class MessageListTask extends BaseAsyncTask {
    private PagedResult messageResult;
    private int userId;
    private int pageNo;
    private MessageListCallback mCallback;

    public MessageListTask(int id, int page, MessageListCallback callback) {
        Logger.logInfo("com.torvivia.qms.fm","GetMessageAnsyTaskGetMessageAnsyTask");
        userId = id;
        pageNo = page;
        mCallback = callback;
    }

    @Override
    protected Object doInBackground(Object... args) {
        Logger.logInfo("com.torvivia.qms.fm","GetMessageAnsyTaskdoInBackground");
        // Takes a user id and a page number; there is no page-size argument.
        Item result = ApiManager.getInstance().getNotifyList(userId, pageNo);
        // Only a PagedResult is kept; anything else leaves messageResult null.
        if (result instanceof PagedResult) {
            messageResult = (PagedResult) result;
        }

        return super.doInBackground(args);
    }

    @Override
    protected void onPostExecute(Object result) {
        Logger.logInfo("com.torvivia.qms.fm","GetMessageAnsyTaskonPostExecute");
        super.onPostExecute(result);

        // No callback fires when loading failed, so a caller waiting on this must not rely on
        // being notified.
        if (messageResult != null) {
            mCallback.onMessagesLoaded(messageResult);
        }
    }
}
