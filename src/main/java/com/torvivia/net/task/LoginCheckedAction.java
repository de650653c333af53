/*
 * Once login succeeds, runs LoginCheckTask on the thread pool with the stored target and dialog. A
 * false result starts nothing.
 */
package com.torvivia.net.task;

import android.app.ProgressDialog;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

final class LoginCheckedAction extends LoginCallback {
    final MessageCallback target;
    final ProgressDialog dialog;

    LoginCheckedAction(MessageCallback target, ProgressDialog dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            ThreadPoolUtil.execute(new LoginCheckTask(target, dialog));
        }
    }
}
