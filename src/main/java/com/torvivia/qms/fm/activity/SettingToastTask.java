/*
 * Runnable that closes the settings screen's clear-cache dialog if one exists, then shows a toast
 * at once. The toast text is player_clear_cache_notice formatted with messageResId as its
 * argument, using the application context rather than the activity.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.ToastUtil;

class SettingToastTask implements Runnable {
    final SettingActivity activity;
    final int messageResId;

    SettingToastTask(SettingActivity activity, int messageResId) {
        this.activity = activity;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        if (activity.clearCacheDialog != null) {
            activity.clearCacheDialog.cancel();
        }

        ToastUtil.showToastNow(ResUtil.getAppContext(), ResUtil.getAppContext()
                .getString(R.string.player_clear_cache_notice,
                        messageResId));
    }
}
