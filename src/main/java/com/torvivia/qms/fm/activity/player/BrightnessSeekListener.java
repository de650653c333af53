/*
 * Passes brightness slider moves to SettingsPanel, which stores the level and applies it to the
 * screen; starting and stopping a touch are ignored.
 */
package com.torvivia.qms.fm.activity.player;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener
{
  final SettingsPanel panel;

  BrightnessSeekListener(SettingsPanel panel)
  {
    this.panel = panel;
  }

  public void onStopTrackingTouch(SeekBar seekBar)
  {
  }

  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Reads the bar itself instead of the progress argument; the two hold the same value.
    Integer brightness = Integer.valueOf(seekBar.getProgress());
    // Keep brightness at least 1
    if (brightness.intValue() <= 0)
      brightness = Integer.valueOf(1);
    // applyBrightness is a static bridge to SettingsPanel's private setBrightness. The bar's range
    // is 0..255, so 0 is raised to 1 and 255 is passed through.
    SettingsPanel.applyBrightness(this.panel, brightness);
  }
}
