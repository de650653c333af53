/*
 * Touch handler that folds the panel's menu away and takes every touch.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener
  implements View.OnTouchListener
{
  final ContentView panel;

  TouchHideListener(ContentView panel)
  {
    this.panel = panel;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    // 0 is View.VISIBLE, so collapse runs only while the menu shows.
    if (this.panel.menuLayout.getVisibility() == 0) {
      this.panel.collapseMenu();
    }
    // Returning true consumes every touch, including when the menu is already hidden.
    return true;
  }
}
