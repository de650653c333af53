package com.torvivia.qms.fm.activity.player;

import android.app.Dialog;
import android.view.View;

import com.torvivia.net.TaskLauncher;

class CancelUnbindListener
  implements View.OnClickListener
{
  final ContentView panel;
  final Dialog dialog;

  CancelUnbindListener(ContentView panel, Dialog dialog)
  {
    this.panel = panel;
    this.dialog = dialog;
  }

  /**
   * Closes the dialog first, then starts the Sina Weibo sign-in (checkLogin = LoginChecker).
   */
  public void onClick(View view)
  {
    this.dialog.cancel();
    TaskLauncher.checkLogin(this.panel.activity);
  }
}
