/*
 * Runnable for MusicLyricPanel's refresh loop. At play position 1 with no bound track or a
 * non-positive duration, it rebinds through bindPlayingMusic; otherwise it calls updateProgress,
 * which posts it again.
 */
package com.torvivia.qms.fm.activity.player;

import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;

class ProgressUpdater implements Runnable {
	final MusicLyricPanel panel;

	ProgressUpdater(MusicLyricPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		if (PlayerControl.getPlayPosition() == 1) {
			if (panel.musicInfo == null || panel.musicInfo.duration <= 0) {
				Logger.logDebug("MusicLyicView", "run mMusicInfo==null");
				panel.bindPlayingMusic();
				return;
			}
		}
		panel.updateProgress();
	}
}
