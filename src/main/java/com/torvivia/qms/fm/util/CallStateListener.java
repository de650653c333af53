/*
 * Pauses playback when the phone rings and sets the AppPrefs audio-focus flag shared with
 * AudioFocusListener; when the call state returns to idle it resumes only if that flag is set and
 * playback is stopped, setting VolumeUtil.volumeMuted before play().
 */
package com.torvivia.qms.fm.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
	
	final CallMonitorTask owner;
	
	CallStateListener(CallMonitorTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// Off-hook is not matched, so the flag set on ringing is kept through the call until idle.
		switch (state) {

		case TelephonyManager.CALL_STATE_RINGING:
			if (PlayerControl.isPlaying()) {
				AppPrefs.setAudioFocusChange(true);
				PlayerControl.pause();
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			if (AppPrefs.isAudioFocusChange()) {
				AppPrefs.setAudioFocusChange(false);
				if (!PlayerControl.isPlaying()) {
					VolumeUtil.volumeMuted = true;
					PlayerControl.play();
				}
			}
			break;
		}
	}
}
