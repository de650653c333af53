/*
 * Adapts AuthStateListener events to a LoginCallback. A result is forwarded unchanged, while
 * failure and cancel only show a toast on the activity, so the LoginCallback hears nothing in
 * those two cases.
 */
package com.torvivia.net.task;

import android.app.Activity;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ToastUtil;
import com.torvivia.qms.fm.weibo.AuthStateListener;

final class LoginCallbackAdapter implements AuthStateListener {
    final Activity activity;
    final LoginCallback callback;

    LoginCallbackAdapter(Activity activity, LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure(String reason) {
        ToastUtil.showToastResNow(activity, R.string.auth_failure);
    }

    @Override
    public void onResult(boolean success) {
        callback.onResult(success);
    }

    @Override
    public void onCancel() {
        ToastUtil.showToastResNow(activity, R.string.auth_cancel);
    }
}
