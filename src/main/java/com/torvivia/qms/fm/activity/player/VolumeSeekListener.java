/*
 * Connects the lyric panel's volume bar to the system volume of stream 3.
 */
package com.torvivia.qms.fm.activity.player;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
  final MusicLyricPanel player;

  VolumeSeekListener(MusicLyricPanel player)
  {
    this.player = player;
  }

  public void onStopTrackingTouch(SeekBar seekBar)
  {
  }

  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Stream 3 is the music stream
    this.player.audioManager.setStreamVolume(3, progress, 0);
    // The level is read back instead of assumed, so currentVolume and the bar show the volume the
    // system actually set.
    this.player.currentVolume = this.player.audioManager.getStreamVolume(3);
    this.player.volumeBar.setProgress(this.player.currentVolume);
  }
}
