/*
 * Runnable that, when run on the handler thread VolumeUtil.startCallMonitor posts it to, registers
 * a CallStateListener for call-state changes and, on API 8 and later, requests music-stream audio
 * focus with an AudioFocusListener, so playback pauses and resumes around calls and focus changes.
 */
package com.torvivia.qms.fm.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallMonitorTask implements Runnable {
	
	final Context appContext; 

	CallMonitorTask(Context context) {
		appContext = context;
	}
	
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void run() {
		TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
		// Only the focus request is guarded: a failure there is printed while the call listener
		// stays registered.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				AudioManager audioManager = (AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE);
				audioManager.requestAudioFocus(new AudioFocusListener(this), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
