/*
 * Dialog button handler that closes the current alert through AlertHelper.dismiss and ignores
 * which button was pressed.
 */
package com.torvivia.qms.fm.activity.player;

import android.content.DialogInterface;

import com.torvivia.qms.fm.dialog.AlertHelper;

class ConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final ContentView panel;

  ConfirmDialogListener(ContentView panel)
  {
    this.panel = panel;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    AlertHelper.dismiss();
  }
}
