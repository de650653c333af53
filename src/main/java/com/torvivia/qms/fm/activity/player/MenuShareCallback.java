/*
 * Folds the panel's menu away when a share action is started.
 */
package com.torvivia.qms.fm.activity.player;

class MenuShareCallback
  implements ShareCallback
{
  final ContentView panel;

  MenuShareCallback(ContentView panel)
  {
    this.panel = panel;
  }

  public void onShare()
  {
    this.panel.collapseMenu();
  }
}
