/*
 * Starts QQ login from an Activity. The auth manager is first given the activity; a still-valid
 * session is reused through login with a QqLoginListener, otherwise a fresh authorization starts
 * with a ShareLoginListener. Both listeners receive the same callback, and notifyResult sends
 * message 234 with the result code in arg1, skipping a null handler.
 */
package com.torvivia.net.task;

import android.app.Activity;
import android.os.Message;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.login.QqAuthManager;
import com.torvivia.qms.fm.util.Logger;

public class QZoneLoginTask extends BaseAsyncTask {
	/**
     *登录授权
     */
	public static void login(MessageCallback callback, Activity activity) {
        QqAuthManager.getInstance().setActivity(activity);
    	Logger.logInfo("BWCore", "QZoneShare.getInstance().init(activity)");
        if(QqAuthManager.getInstance().isSessionValid()) {
        	Logger.logInfo("BWCore", "QZoneShare.getInstance().isTokenSessionValid()");
            loginWithSession(callback);
        } else
        	QqAuthManager.getInstance().authorize(new ShareLoginListener(callback));
    }

    /**
     * 如果session还在有效期，那么直接用session再去登录授权
     */
    static void loginWithSession(MessageCallback callback) {
        QqAuthManager.getInstance().login(new QqLoginListener(callback));
    }

    static void notifyResult(MessageCallback handler, int resultCode) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = 234;
			msg.arg1 = resultCode;
			handler.onMessage(msg);
		}
	}
}
