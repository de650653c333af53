/*
 * Toggles playback from the lyric screen. It first disables the drawing cache and updates the
 * cover size, and saves the current track as the last one if none is stored. It then pauses or
 * plays.
 */
package com.torvivia.qms.fm.view;

import android.view.View;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.ResUtil;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.StatisticsUtil;

class LrcPlayPauseClickListener implements View.OnClickListener {

    final LrcLinearLayout layout;

    LrcPlayPauseClickListener(LrcLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        this.layout.setDrawingCacheEnabled(false);
        this.layout.updateCoverSize();
        // A stored value of 0 or less counts as none, and only then is PlaybackCore's current id
        // saved.
        if (AppPrefs.getLastMusic() <= 0) {
            AppPrefs.setLastMusic(PlaybackCore.getInstance().currentMusicId);
        }
        // While playing, logs the pause event, calls pause, and passes false to setRefreshData.
        // Otherwise it starts playback and passes true.
        if (PlayerControl.isPlaying()) {
            // Both reporting calls use the same event name, and both run before playback changes.
            StatisticsUtil.endEvent(ResUtil.getAppContext(), "detail_lrc_pause");
            BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(), "detail_lrc_pause");
            PlayerControl.pause();
            this.layout.setRefreshData(false);
        } else {
            StatisticsUtil.endEvent(ResUtil.getAppContext(), "detail_lrc_play");
            BaiduBridge.startSdkWithUrl(ResUtil.getAppContext(), "detail_lrc_play");
            PlayerControl.play();
            this.layout.setRefreshData(true);
        }
    }
}
