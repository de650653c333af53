/*
 * Turns Weibo SDK request callbacks into a share result for the owning ShareSinaAsyncTask.
 * Completion reports 0, and both error callbacks report -1 through notifyShareResult.
 */
package com.torvivia.net.task;

import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.weibo.WeiboManager;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

class WeiboRequestListener implements RequestListener {

    final ShareSinaAsyncTask owner;

    WeiboRequestListener(ShareSinaAsyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void onIOException(IOException e) {
        Logger.logInfo(ShareSinaAsyncTask.TAG, e.getMessage());
        // The error is logged under ShareSinaAsyncTask.TAG. A toast is shown only when
        // WeiboManager.getErrorMessage maps the message to non-blank text.
        String msg = WeiboManager.getErrorMessage(e.getMessage());
        if (!StringUtil.isBlank(msg)) {
            ToastUtil.showToast(ResUtil.getAppContext(), msg);
        }
        ShareSinaAsyncTask.notifyShareResult(owner, -1);
    }

    @Override
    public void onError(WeiboException e) {
        Logger.logInfo(ShareSinaAsyncTask.TAG, e.getMessage());
        String msg = WeiboManager.getErrorMessage(e.getMessage());
        if (!StringUtil.isBlank(msg)) {
            ToastUtil.showToast(ResUtil.getAppContext(), msg);
        }
        ShareSinaAsyncTask.notifyShareResult(owner, -1);
    }

    @Override
    public void onComplete(String response) {
        // The response body is not read, so any completion counts as success.
        ShareSinaAsyncTask.notifyShareResult(owner, 0);
    }

};
