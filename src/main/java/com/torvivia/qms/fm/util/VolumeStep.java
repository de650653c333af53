/*
 * Runnable that sets the music stream to its own counter plus one on each run, giving levels 1, 2,
 * 3 and so on, with no sound or vibration, and logs each level.
 */
package com.torvivia.qms.fm.util;

import android.media.AudioManager;

final class VolumeStep implements Runnable {
	final AudioManager audioManager;
	private int step;

	VolumeStep(AudioManager audioManager) {
		this.audioManager = audioManager;
		step = 0;
	}

	public void run() {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, ++step, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		Logger.logError("VolumeUtil", "volume=" + step);
	}
}
