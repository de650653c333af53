package com.torvivia.qms.fm.activity;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class CommentDialogConfirmListener implements View.OnClickListener {

    final CommentActivity activity;
    final Dialog dialog;

    CommentDialogConfirmListener(CommentActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The Weibo button (cancel_menu) closes the dialog before the Sina Weibo login (checkLogin = LoginChecker).
        dialog.cancel();
        TaskLauncher.checkLogin(activity);
    }

}
