/*
 * Shares given text and an optional image to Sina Weibo. It wraps them in a
 * SinaShareWithTextAction and runs the same login-then-authorize flow as ShareLauncher, with
 * ShareLoginListener2 relaying the authorization result.
 */
package com.torvivia.net.task;

import android.app.Activity;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.weibo.WeiboManager;

public class ShareWithTextLauncher {

    public static void shareWithText(MessageCallback listener, Activity activity,
            int storyId, String comments, String content, String imagePath) {

            startAuthorizedShare(activity, new SinaShareWithTextAction(listener, content, imagePath));

    }


    /**
     * The callback is registered before any authorize call so the result reaches the action.
     */
    public static void startAuthorizedShare(Activity activity, ShareAction action) {
        WeiboManager.getInstance().login(activity, null);
        WeiboManager.getInstance().setCallback(new ShareLoginListener2(activity, action));

        if (WeiboManager.getInstance().isLoggedIn()) {
            action.onShareAuthorized(true);
        } else {
            WeiboManager.getInstance().authorize();
        }
    }

}
