/*
 * Reports the result of a Qzone share. A ret of 0 ends the "share_qq" statistics event, makes the
 * "share_qq" bridge call and shows the success toast. A ret of 1 shows the failure toast, and any
 * other value does nothing.
 */
package com.torvivia.net.task;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.login.TokenResultCallback;

final class QqShareCallback2 implements TokenResultCallback {
    QqShareCallback2() {}

    @Override
    public void onTokenResult(int ret) {
        if (ret == 0) {
            StatisticsUtil.endEvent(ResUtil.getAppContext(), "share_qq");
            BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(), "share_qq");
            ToastUtil.showToastRes(ResUtil.getAppContext(), R.string.other_rtcheed_sharesuccess);

        } else if (ret == 1) {
            ToastUtil.showToastRes(ResUtil.getAppContext(), R.string.other_rtcheed_shareFailed);
        }
    }
}
