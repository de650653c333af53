/*
 * Continues a QQ share once authorization finishes. It holds the share arguments given to
 * QqShareLauncher, and on a token result of 0 it saves the access token and calls shareToQqZone
 * with them. A result of 1 shows a failure toast, 2 shows a cancel toast and notifies the
 * callback, and any other value does nothing.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.login.QqPreferences;
import com.torvivia.qms.fm.login.TokenResultCallback;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ToastUtil;

final class QqLoginAction implements TokenResultCallback {
    final MessageCallback callback;
    final int type;
    final String title;
    final String content;
    final String link;
    final String imagePath;
    final String extra;

    QqLoginAction(MessageCallback callback, int type, String title,
            String content, String link, String imagePath, String extra) {
        this.callback = callback;
        this.type = type;
        this.title = title;
        this.content = content;
        this.link = link;
        this.imagePath = imagePath;
        this.extra = extra;
    }

    @Override
    public void onTokenResult(int result) {
        if (result == 0) {
            String accessToken = QqAuthManager.getInstance().getAccessToken();
            QqPreferences.setAccessToken(accessToken);
            QqShareLauncher.shareToQqZone(callback, type, title, content, link,
                    imagePath, extra);
        } else if (result == 1) {
            // A failure sends no message, so the callback hears nothing in this case.
            ToastUtil.showToastResNow(ResUtil.getAppContext(),
                    R.string.toast_sina_login_failure);
        } else if (result == 2) {
            ToastUtil.showToastResNow(ResUtil.getAppContext(),
                    R.string.toast_sina_login_cancel);
            // On cancel the callback, if set, gets a message with what set to 220 and no other
            // fields filled.
            if (callback != null) {
                Message message = new Message();
                message.what = 220;
                callback.onMessage(message);
            }
        }
    }
}
