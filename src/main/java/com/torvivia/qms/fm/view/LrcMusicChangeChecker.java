/*
 * Reads the player's current track info and either rebinds the lyric layout or just updates its
 * progress.
 */
package com.torvivia.qms.fm.view;

import com.torvivia.qms.fm.player.PlayerMusicInfo;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StringUtil;

class LrcMusicChangeChecker implements Runnable {

    final LrcLinearLayout layout;

    LrcMusicChangeChecker(LrcLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        PlayerMusicInfo info = new PlayerMusicInfo();
        PlayerControl.loadMusicInfo(info);
        // && binds before ||. The layout rebinds when the track id changed, or when its track had
        // no lyric path and the player now has one. With no current track it only updates
        // progress.
        if (info != null && this.layout.currentMusic != null && (this.layout.currentMusic.musicId != info.musicId || StringUtil.isBlank(this.layout.currentMusic.lrcPath) && !StringUtil.isBlank(info.lrcPath))) {
            this.layout.bindMusicInfo();
        } else {
            this.layout.updateProgress();
        }
    }
}
