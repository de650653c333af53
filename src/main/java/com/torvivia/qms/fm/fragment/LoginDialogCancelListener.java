package com.torvivia.qms.fm.fragment;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class LoginDialogCancelListener implements View.OnClickListener {
    final MainMineFragmentTabHolder holder;
    final Dialog dialog;

    LoginDialogCancelListener(MainMineFragmentTabHolder holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This button dismisses the dialog and then starts the Sina Weibo sign-in (checkLogin
        // launches LoginChecker).
        dialog.cancel();
        TaskLauncher.checkLogin(holder.hostActivity);
    }
}
