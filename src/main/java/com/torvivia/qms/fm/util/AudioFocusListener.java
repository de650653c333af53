/*
 * Pauses playback on any focus loss, including transient and duck losses, and sets the AppPrefs
 * audio-focus flag it shares with CallStateListener; on regaining focus it resumes only when that
 * flag is set and playback is stopped, clearing the flag and setting VolumeUtil.volumeMuted before
 * play().
 */
package com.torvivia.qms.fm.util;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	
	final CallMonitorTask owner;
	
	AudioFocusListener(CallMonitorTask owner) {
		this.owner = owner;
	}
	
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			if (AppPrefs.isAudioFocusChange()) {
				AppPrefs.setAudioFocusChange(false);
				if (!PlayerControl.isPlaying()) {
					VolumeUtil.volumeMuted = true;
					PlayerControl.play();
				}
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			if (PlayerControl.isPlaying()) {
				AppPrefs.setAudioFocusChange(true);
				PlayerControl.pause();
			}
			break;
		}
	}
}
