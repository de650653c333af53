/*
 * Links the lyric seek bar to the player. Touching the bar removes the layout's refresh task, and
 * releasing it seeks to the bar's position and reposts the task 120 ms later.
 */
package com.torvivia.qms.fm.view;

import android.widget.SeekBar;
import com.torvivia.qms.fm.util.PlayerControl;

class LrcProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LrcLinearLayout layout;

    LrcProgressSeekListener(LrcLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PlayerControl.seekTo(seekBar.getProgress());
        if (this.layout.handler != null) {
            this.layout.handler.postDelayed(this.layout.refreshTask, 120L);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.layout.handler != null) {
            this.layout.handler.removeCallbacks(this.layout.refreshTask);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A user move at or beyond the secondary progress is pulled back by 2, so secondary 50
        // with a drag to 60 gives 58. That setProgress call reports fromUser false, so it does not
        // repeat.
        if (fromUser && progress >= seekBar.getSecondaryProgress()) {
            this.layout.seekBar.setProgress(progress - 2);
        }
    }
}
