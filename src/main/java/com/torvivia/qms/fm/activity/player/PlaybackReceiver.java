/*
 * Handles two broadcasts for the content panel. Image download progress updates the matching
 * progress bar, and the no-connection action shows the login prompt.
 */
package com.torvivia.qms.fm.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

class PlaybackReceiver extends BroadcastReceiver
{
  final ContentView panel;

  PlaybackReceiver(ContentView panel)
  {
    this.panel = panel;
  }

  public void onReceive(Context context, Intent intent) {
    // Any failure is swallowed, for example a null action or a panel without a root layout, and
    // the broadcast is dropped.
    try {
      String action = intent.getAction();

      if (action.equals("com.torvivia.qms.fm.content.image.progress")) {
        String uri = intent.getStringExtra("download_file_uri");
        int total = intent.getIntExtra("download_file_length", 0);
        int progress = intent.getIntExtra("download_file_progress", 0);
        // Progress bars are found by a tag built from the download URI. For example, "a.jpg"
        // becomes "Progress" + "a.jpg".
        ProgressBar progressBar = (ProgressBar)this.panel.rootLayout.findViewWithTag("Progress" + uri);

        // 0 is View.VISIBLE, so hidden bars and bars that are not found are left alone. Missing
        // extras default to 0.
        if ((progressBar != null) && (progressBar.getVisibility() == 0)) {
          progressBar.setMax(total);
          progressBar.setProgress(progress);
        }
      } else if (action.equals("com.aiting.music.player.not.net.connection")) {
        this.panel.showLoginPrompt();
      }
    } catch (Exception localException) {
    }
  }
}
