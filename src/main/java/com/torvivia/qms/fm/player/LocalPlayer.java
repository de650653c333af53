/*
 * Play marks the whole song as buffered, since the file is already on disk, then prepares and
 * starts it at once.
 */
package com.torvivia.qms.fm.player;

import android.content.Context;

/**
 * Plays a downloaded song from its localPath (PlayerManager.resolveLocalFile).
 */
public class LocalPlayer extends PlayerEngine {

	public LocalPlayer(Context context) {
		super(context);
	}

	@Override
	public synchronized void play(PlayerMusicInfo info) {
		this.bufferState = 100;
		startFile(info.localPath, true);
	}
}
