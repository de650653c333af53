/*
 * Receives the preset index (1 to 3) when SettingsPanel selects a new preset.
 */
package com.torvivia.qms.fm.activity.player;

public abstract interface ModeListener
{
  public abstract void onModeChanged(int index);
}
