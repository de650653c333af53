package com.torvivia.net.task;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

final class SinaShareWithTextAction extends ShareAction {
    final MessageCallback callback;
    final String text;
    final String imagePath;

    SinaShareWithTextAction(MessageCallback listener, String text_, String imagePath_) {
        callback = listener;
        text = text_;
        imagePath = imagePath_;
    }

    @Override
    public void onShareAuthorized(boolean success) {
        // Posts the text as the status, with the image. Nothing happens if authorization failed.
        if (success) {

            ThreadPoolUtil.execute(new ShareSinaAsyncTask(callback), text, imagePath);
        }
    }
}
