package com.torvivia.net.task;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

final class SinaShareWithTextAction extends ShareAction {
    final MessageCallback callback;
    final String title;
    final String content;

    SinaShareWithTextAction(MessageCallback listener, String title_, String content_) {
        callback = listener;
        title = title_;
        content = content_;
    }

    @Override
    public void onShareAuthorized(boolean success) {
        // title becomes the status text and content the image path. Nothing happens if
        // authorization failed.
        if (success) {

            ThreadPoolUtil.execute(new ShareSinaAsyncTask(callback), title, content);
        }
    }
}
