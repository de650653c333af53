/*
 * Starts a QQ share. It binds the activity to QqAuthManager, then shares at once if the session is
 * valid, or first authorizes with a QqLoginAction that carries the share arguments and resumes the
 * share when a token arrives. shareToQqZone is where both paths end.
 */
package com.torvivia.net.task;

import android.app.Activity;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.login.QqPreferences;

public class QqShareLauncher extends BaseAsyncTask {

    public static void shareToQq(MessageCallback callback, Activity activity, int type,
            String content, String file, String value, String via, String type2) {
        QqAuthManager.getInstance().setActivity(activity);

        // A valid session skips authorization, and the current token is saved to QqPreferences
        // before sharing.
        if (QqAuthManager.getInstance().isSessionValid()) {
            String accessToken = QqAuthManager.getInstance().getAccessToken();
            QqPreferences.setAccessToken(accessToken);
            shareToQqZone(callback, type, content, file, value, via, type2);
        } else {
            QqAuthManager.getInstance().authorize(
                    new QqLoginAction(callback, type, content, file, value, via, type2));
        }
    }

    /**
     * Arguments are passed by position to QqAuthManager.shareToQq, and the result is reported
     * through a QqShareCallback.
     */
    static void shareToQqZone(MessageCallback callback, int imageType, String imageDir,
            String content, String title, String image, String via) {
        QqAuthManager.getInstance().shareToQq(imageDir, content, title, image, via,
                new QqShareCallback(callback));
        // The login starts after the share request, and EmptyShareCallback ignores its outcome.
        QqAuthManager.getInstance().login(new EmptyShareCallback());
    }
}
