/*
 * Refreshes the lyric screen from the player. It reads the current track into a fresh
 * PlayerMusicInfo, then reloads the screen's music info when the track ids differ, or otherwise
 * only advances the progress display.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StringUtil;

class MusicLyricRefreshTask implements Runnable {
    final MusicLyicActivity activity;

    MusicLyricRefreshTask(MusicLyicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerMusicInfo info = new PlayerMusicInfo();

        PlayerControl.loadMusicInfo(info);
        if ((info != null)
                && (activity.musicInfo != null)
                && ((activity.musicInfo.musicId != info.musicId) || ((StringUtil
                .isBlank(activity.musicInfo.lrcPath)) && (!StringUtil
                .isBlank(activity.musicInfo.lrcPath))))) {
            // A changed track reloads the music info, which schedules the next update itself.
            activity.refreshMusicInfo();
        } else {
            // Matching ids, for example 42 and 42, leave the loaded info in place and only move
            // the progress on.
            activity.updateProgress();
        }
    }
}
