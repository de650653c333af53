/*
 * Polls once a second. While the app is in the foreground it cancels the player overlay. Otherwise
 * it shows the overlay when a story is current (a nonzero id) and the overlay is not already
 * playing.
 */
package com.torvivia.qms.fm.service;

import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.view.PlayerOverlay;

class AppStatusWatcher extends Thread {
	
	final AppStatusService service;
	
	AppStatusWatcher(AppStatusService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		try {
			while (true) {
				Thread.sleep(1000);
				if (this.service.isAppInForeground()) {
					PlayerOverlay.getInstance().cancel();
				} else {
					if((PlaybackCore.getInstance().currentStoryId != 0) && (!PlayerOverlay.getInstance().isPlaying()))
					{
						PlayerOverlay.getInstance().show();
					}
				}
			}
		} catch (Exception ex) {
			// Any exception, including an interruption during sleep, lands here; the loop and the
			// thread end once the trace is printed.
			ex.printStackTrace();
		}
	}
}
