/*
 * Turns a login outcome into a result code for QZoneLoginTask.notifyResult, 0 on success and -1
 * otherwise, and passes the stored callback through unchanged.
 */
package com.torvivia.net.task;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.login.LoginResultCallback;

final class QqLoginListener implements LoginResultCallback {
    final MessageCallback callback;

    QqLoginListener(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginResult(boolean success, String feedBack) {
        if (!success) {
            QZoneLoginTask.notifyResult(callback, -1);
        } else {
            QZoneLoginTask.notifyResult(callback, 0);
        }
    }
}
