/*
 * Connects the playback seek bar to the player. Periodic progress updates stop while the user
 * drags, the player seeks on release, and updates resume shortly after.
 */
package com.torvivia.qms.fm.activity.player;

import android.widget.SeekBar;

import com.torvivia.qms.fm.util.PlayerControl;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{
  final MusicLyricPanel player;

  ProgressSeekListener(MusicLyricPanel player)
  {
    this.player = player;
  }

  public void onStopTrackingTouch(SeekBar seekBar)
  {
    int progress = seekBar.getProgress();
    // The bar's progress is passed to PlayerControl.seekTo unchanged, so the bar and the player
    // must use the same unit.
    PlayerControl.seekTo(progress);

    if (this.player.handler != null)
    {
      // The 120 ms pause gives the seek time to start before progressRunnable moves the bar again.
      this.player.handler.postDelayed(this.player.progressRunnable, 120L);
    }
  }

  public void onStartTrackingTouch(SeekBar seekBar)
  {
    if (this.player.handler != null)
    {
      // Stopping progressRunnable keeps timed updates from pulling the thumb away from the user's
      // finger.
      this.player.handler.removeCallbacks(this.player.progressRunnable);
    }

  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // A user drag past the secondary progress pulls the progress bar just behind it
    if ((fromUser) && (progress >= seekBar.getSecondaryProgress()))
      this.player.progressBar.setProgress(progress - 2);
  }
}
