/*
 * Forwards Weibo authorization outcomes from ShareLauncher to its ShareAction. A result reaches
 * the action as its success flag. Failure and cancellation show a toast on the activity only, so
 * the action never runs in those cases.
 */
package com.torvivia.net.task;

import android.app.Activity;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.weibo.AuthStateListener;
import com.torvivia.qms.fm.util.ToastUtil;

final class SinaShareListener implements AuthStateListener {
    final Activity activity;
    final ShareAction action;

    SinaShareListener(Activity activity_, ShareAction action_) {
        activity = activity_;
        action = action_;
    }

    @Override
    public void onFailure(String feedBack) {
        ToastUtil.showToastResNow(activity, R.string.toast_sina_login_failure);
    }

    @Override
    public void onResult(boolean success) {
        action.onShareAuthorized(success);
    }

    @Override
    public void onCancel() {
        ToastUtil.showToastResNow(activity, R.string.toast_sina_login_cancel);
    }
}
