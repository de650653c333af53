/*
 * Runs one player refresh pass. It sets the begin-FM preference once, plays music when flagF is
 * set and then clears it, reloads the cover, and schedules the owner's contentTask after 300 ms or
 * 4000 ms depending on shortDelay.
 */
package com.torvivia.qms.fm.activity.player;

import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;

class PlayerRefreshTask
implements Runnable {
    final ContentView owner;
    final boolean shortDelay;

    PlayerRefreshTask(ContentView contentView, boolean bl) {
        this.owner = contentView;
        this.shortDelay = bl;
    }

    @Override
    public void run() {
        if (!AppPrefs.isShowBeginFm()) {
            AppPrefs.setShowBeginFm(true);
        }
        if (PlaybackCore.getInstance().flagF) {
            this.owner.handleMusicPlayback();
            PlaybackCore.getInstance().flagF = false;
        }
        this.owner.loadCover(this.owner.musicInfo, null);
        // Removing first means repeated refreshes restart the delay instead of queueing several
        // content loads.
        this.owner.handler.removeCallbacks(this.owner.contentTask);
        if (this.shortDelay) {
            this.owner.handler.postDelayed(this.owner.contentTask, 300L);
        } else {
            this.owner.handler.postDelayed(this.owner.contentTask, 4000L);
        }
    }
}
