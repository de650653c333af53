/*
 * Holds the mute flag that the focus and call listeners set before resuming playback, uses it in
 * restoreVolume to ramp the music stream back to its current level, and posts the call monitor.
 */
package com.torvivia.qms.fm.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.torvivia.qms.fm.App;

public class VolumeUtil {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private static int maxVolume = 0;
	public static boolean volumeMuted = false;
	
	// Ramps the music stream from 1 back up to its current level over about five seconds.
	public static void restoreVolume(){
		if (volumeMuted) {
			// Clearing the flag first makes later calls do nothing until a listener sets it again.
			volumeMuted = false;
			AudioManager audioManager = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
			maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			Logger.logError("VolumeUtil", "maxVolume=" + maxVolume);
			// Example: a level of 7 gives a 714 ms delay, posting one shared VolumeStep at 0, 714
			// … 4284 ms to set levels 1 to 7; a level of 0 is skipped, which also avoids dividing
			// by zero.
			if (maxVolume != 0) {
				VolumeStep vs = new VolumeStep(audioManager);
				int delay = 5000 / maxVolume;
				for(int i = 0; i < maxVolume; ++i) {
					mainHandler.postDelayed(vs, i * delay);
				}
			}
		}
	}
	
	public static void startCallMonitor(Context context, Handler handler) {
		CallMonitorTask monitor = new CallMonitorTask(context);
		// The monitor runs on the given handler's thread 500 ms later.
		handler.postDelayed(monitor, 500);
	}
}
