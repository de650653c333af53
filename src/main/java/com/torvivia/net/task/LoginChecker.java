/*
 * Makes sure a Weibo login exists before running a callback. ensureLoggedIn registers the adapter
 * before calling authorize, so an authorization result reaches it. When a login already exists,
 * the callback is called at once with true.
 */
package com.torvivia.net.task;

import android.app.Activity;
import android.app.ProgressDialog;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.weibo.WeiboManager;

public class LoginChecker {
    public static void checkLogin(MessageCallback cb, Activity ctx, ProgressDialog dlg) {
        LoginCallback loginCallback = new LoginCheckedAction(cb, dlg);
        ensureLoggedIn(ctx, loginCallback);
    }

    public static void ensureLoggedIn(Activity ctx, LoginCallback callback) {
        WeiboManager.getInstance().login(ctx, null);
        WeiboManager.getInstance().setCallback(new LoginCallbackAdapter(ctx, callback));
        if (WeiboManager.getInstance().isLoggedIn()) {
            callback.onResult(true);
        } else {
            WeiboManager.getInstance().authorize();
        }
    }
}
