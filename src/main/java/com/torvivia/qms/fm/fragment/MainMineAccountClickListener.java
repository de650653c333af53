package com.torvivia.qms.fm.fragment;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class MainMineAccountClickListener implements View.OnClickListener {
  final MainMineFragment fragment;
  final Dialog registDialog;

  MainMineAccountClickListener(final MainMineFragment aFragment, final Dialog aRegistDialog) {
    fragment = aFragment;
    registDialog = aRegistDialog;
  }

  @Override
  public void onClick(View v) {
    // Cancels the register dialog first, then calls TaskLauncher.checkLogin with the host
    // activity.
    registDialog.cancel();
    TaskLauncher.checkLogin(fragment.activity);
  }

}
