/*
 * Reacts to WeiboManager.ensureUserInfo. On success it registers the Sina user with the server
 * through SinaLoginHelper.fetchSinaUserInfo; Weibo and I/O errors are only logged with their
 * messages.
 */
package com.torvivia.net.task;

import com.torvivia.qms.fm.weibo.UserFetchCallback;
import com.torvivia.qms.fm.util.Logger;
import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

final class SinaLoginCallback implements UserFetchCallback {

    SinaLoginCallback() {

    }

    @Override
    public void onSuccess() {
        Logger.logInfo("BWCore", "WeiboShare.getUser");
        SinaLoginHelper.fetchSinaUserInfo();
    }

    @Override
    public void onWeiboError(WeiboException exception) {
        Logger.logInfo("BWCore", exception.getMessage());
    }

    @Override
    public void onIoError(IOException e) {
        Logger.logInfo("BWCore", e.getMessage());
    }

}
