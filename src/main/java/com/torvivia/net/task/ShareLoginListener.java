/*
 * Reacts to a login token result. It either continues with QZoneLoginTask's session login, or
 * shows a toast and reports -1 to the host callback.
 */
package com.torvivia.net.task;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.login.TokenResultCallback;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ToastUtil;

final class ShareLoginListener implements TokenResultCallback {
    final MessageCallback host;

    ShareLoginListener(MessageCallback token) {
        host = token;
    }

    @Override
    public void onTokenResult(int resultNo) {
        Logger.logInfo("BWCore", "\tQZoneShare.getInstance().login" + resultNo);

        // Code 0 continues the login, 1 is a timeout and 2 a cancellation; any other code is only
        // logged and the host hears nothing.
        if (resultNo == 0) {
            QZoneLoginTask.loginWithSession(host);
        } else if (resultNo == 1) {
            ToastUtil.showToastResNow(ResUtil.getAppContext(), R.string.toast_login_timeout);
            QZoneLoginTask.notifyResult(host, -1);
        } else if (resultNo == 2) {
            ToastUtil.showToastResNow(ResUtil.getAppContext(), R.string.toast_login_cancel);
            QZoneLoginTask.notifyResult(host, -1);
        }
    }
}
