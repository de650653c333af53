/*
 * Click handler with an empty body; any view it is set on takes taps that lead to no action.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.View;

class IgnoreClickListener
  implements View.OnClickListener
{
  final ContentView panel;

  IgnoreClickListener(ContentView panel)
  {
    this.panel = panel;
  }

  public void onClick(View view)
  {
  }
}
