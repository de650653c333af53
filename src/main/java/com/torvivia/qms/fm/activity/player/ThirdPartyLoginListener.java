/*
 * Confirms a nickname and registers it for the platform the dialog was opened for.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.View;
import android.widget.EditText;

class ThirdPartyLoginListener
  implements View.OnClickListener
{
  final ContentView panel;
  final EditText input;
  final String platform;

  ThirdPartyLoginListener(ContentView panel, EditText input, String platform)
  {
    this.panel = panel;
    this.input = input;
    this.platform = platform;
  }

  public void onClick(View view)
  {
    // Nothing happens unless validateNickname accepts the field. Only the exact strings "QQ" and
    // "SINA" lead to registration, with the trimmed nickname; any other platform value does
    // nothing.
    if (this.panel.validateNickname(this.input)) {
      if (this.platform.equals("QQ")) {
        this.panel.registerQQUser(this.input.getText().toString().trim());
      }
      else if (this.platform.equals("SINA"))
        this.panel.registerSinaUser(this.input.getText().toString().trim());
    }
  }
}
