/*
 * Cancels the dialog it was given and then starts TaskLauncher.loginQZone with the holder's host
 * activity, so the dialog is closed before login begins.
 */
package com.torvivia.qms.fm.fragment;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class LoginDialogConfirmListener implements View.OnClickListener {
    final MainMineFragmentTabHolder holder;
    final Dialog dialog;

    LoginDialogConfirmListener(MainMineFragmentTabHolder holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        TaskLauncher.loginQZone(holder.hostActivity);
    }
}
