/*
 * Starts a Sina Weibo share. It registers a SinaShareListener, then runs the SinaShareAction at
 * once if already logged in. Otherwise it starts authorization, and the listener later forwards
 * the result to the action.
 */
package com.torvivia.net.task;

import android.app.Activity;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.weibo.WeiboManager;

public class ShareLauncher {

    public static void shareToSina(MessageCallback listener, Activity activity) {
        startShare(activity, new SinaShareAction(activity, listener));
    }

    public static void startShare(Activity activity, ShareAction action) {
        WeiboManager.getInstance().login(activity, null);
        // The listener is set before authorize so that the authorization result is caught.
        WeiboManager.getInstance().setCallback(new SinaShareListener(activity, action));

        if (WeiboManager.getInstance().isLoggedIn()) {
            action.onShareAuthorized(true);
        } else {
            WeiboManager.getInstance().authorize();
        }
    }
}
