/*
 * Handles the QQ button of the login dialog: it cancels the dialog, logs the choice and starts the
 * QZone login for the fragment's activity through TaskLauncher.
 */
package com.torvivia.qms.fm.fragment;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;
import com.torvivia.qms.fm.util.Logger;

class MainMineQQLoginClickListener implements View.OnClickListener {
  final MainMineFragment fragment;
  final Dialog loginDialog;

  MainMineQQLoginClickListener(final MainMineFragment aMineFragment,
      final Dialog aLoginDialog) {
    fragment = aMineFragment;
    loginDialog = aLoginDialog;
  }

  @Override
  public void onClick(View v) {
    loginDialog.cancel();
    Logger.logInfo("BWCore", "showLoginDialog authQQ");
    TaskLauncher.loginQZone(fragment.activity);
  }
}
