/*
 * Refreshes the panel's content whenever SettingsPanel reports a new preset; the index is ignored.
 */
package com.torvivia.qms.fm.activity.player;

class MenuModeCallback
  implements ModeListener
{
  final ContentView panel;

  MenuModeCallback(ContentView panel)
  {
    this.panel = panel;
  }

  public void onModeChanged(int index)
  {
    this.panel.refreshContent();
  }
}
