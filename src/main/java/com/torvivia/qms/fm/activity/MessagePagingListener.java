/*
 * Pages the message list through 10-item MessageListTask requests run on the thread pool. A load
 * start fetches page 1, and a load end fetches the next page.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.net.task.MessageListTask;
import com.torvivia.qms.fm.activity.bbs.BbsSession;
import com.torvivia.qms.fm.util.ThreadPoolUtil;
import com.torvivia.qms.fm.view.LoadListener;

class MessagePagingListener implements LoadListener {
    final MessageActivity activity;

    MessagePagingListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart() {
        ThreadPoolUtil.execute(new MessageListTask(1, 10, activity));
    }

    @Override
    public void onLoadEnd() {
        // Skipping while isLoadingMore is set keeps repeated end events from asking for the same
        // page twice. With page 3 current, the request is for page 4.
        if (!BbsSession.isLoadingMore) {
            ThreadPoolUtil.execute(new MessageListTask(
                    activity.page + 1, 10, activity));
        }
    }
}
