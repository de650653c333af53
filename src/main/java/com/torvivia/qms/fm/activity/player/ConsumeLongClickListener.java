/*
 * Long-press handler that only consumes the event.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.View;

class ConsumeLongClickListener
  implements View.OnLongClickListener
{
  final ContentView panel;

  ConsumeLongClickListener(ContentView panel)
  {
    this.panel = panel;
  }

  public boolean onLongClick(View v)
  {
    // Returning true marks the long press handled, so no further long-click handling runs.
    return true;
  }
}
