/*
 * Login result callback that ignores both the outcome and the feedback text.
 */
package com.torvivia.net.task;

import com.torvivia.qms.fm.login.LoginResultCallback;

final class EmptyShareCallback implements LoginResultCallback {
    @Override
    public void onLoginResult(boolean success, String feedBack) {
    }
}
