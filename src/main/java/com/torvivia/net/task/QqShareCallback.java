/*
 * Reports the outcome of a QQ Zone share. Success gives result code 0 and ends the share_qq_zone
 * statistics event; failure gives -1 and logs nothing. The feedback text is ignored.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.login.LoginResultCallback;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;

final class QqShareCallback implements LoginResultCallback {
    final MessageCallback callback;

    QqShareCallback(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginResult(boolean success, String feedBack) {
        int resultCode;

        if (!success) {
            resultCode = -1;
        } else {

            resultCode = 0;
            StatisticsUtil.endEventLogged(ResUtil.getAppContext(),
                    "share_qq_zone");
        }

        // With no callback the result is dropped after the statistics step; otherwise arg1 carries
        // 0 or -1.
        if (callback != null) {
            Message msg = new Message();
            msg.what = 219;
            msg.arg1 = resultCode;
            callback.onMessage(msg);
        }
    }
}
