/*
 * Starts a Qzone share on the calling thread. share first sets ctx as QqAuthManager's activity.
 * shareToQzone then receives the seven strings with a new QqShareCallback2, which turns the
 * returned code into toasts.
 */
package com.torvivia.net.task;

import android.app.Activity;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.login.QqAuthManager;

public class ShareLauncher2 extends BaseAsyncTask {
    private static final String TAG = ShareLauncher2.class.getSimpleName();

    public static void share(
            MessageCallback lis, Activity ctx,
            int pi, String su, String ti, String ur, String mr, String id,
            String de, String te) {
        QqAuthManager.getInstance().setActivity(ctx);
        shareInternal(lis, pi, su, ti, ur, mr, id, de, te);
    }

    private static void shareInternal(final MessageCallback lis, final int pi,
           final String su, final String ti, final String ur, final String mr,
           final String id, final String de, final String te) {

        QqAuthManager.getInstance().shareToQzone(su, ti, ur, mr, id, de, te, new QqShareCallback2());
    }
}
