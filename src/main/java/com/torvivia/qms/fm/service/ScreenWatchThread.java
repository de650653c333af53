/*
 * Background loop that, every ten seconds until the owning ScreenService is marked destroyed,
 * checks lock-screen and foreground state and adjusts playback. While the keyguard is locked and
 * the sleep setting is on, it adds the tick length to a counter kept on the service and pauses
 * playback once that counter reaches the 30-minute threshold. Any other tick resets the counter.
 * Separately, a locked or background state flags the app as backgrounded and sets repeat mode 0,
 * while the foreground state clears the flag and sets mode 2.
 */
package com.torvivia.qms.fm.service;

import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.PlayerControl;
import com.torvivia.qms.fm.util.StatisticsUtil;

class ScreenWatchThread extends Thread {

    ScreenWatchThread(ScreenService service) {
        screenService = service;
    }

    @Override
    public void run() {
        while (!screenService.destroyed) {
            if (ScreenService.isKeyguardLocked(screenService) && AppPrefs.isSleeping()) {
                // Each tick adds 10000 ms, so 180 consecutive locked ticks (180 × 10000 =
                // 1,800,000 = 0x1b7740) reach the pause threshold.
                screenService.lockCheckCount += 10000;
                // 30 minutes
                if (screenService.lockCheckCount >= 0x1b7740) {
                    // Pauses and reports once per locked stretch, guarded by screenLocked.
                    if (!screenService.screenLocked) {
                        PlayerControl.pause();
                        screenService.screenLocked = true;
                        StatisticsUtil.endEvent(screenService, "more_sleep_join");
                        BaiduBridge.startSdkWithUrl(screenService, "more_sleep_join");
                    }
                }
            }
            else {
                screenService.lockCheckCount = 0;
                screenService.screenLocked = false;
            }
            if (ScreenService.isKeyguardLocked(screenService) || !ScreenService.isAppInForeground(screenService)) {
                // The back_into report fires only on the first background tick, and only if
                // playing with no pending seek, because the flag set right after it blocks repeats
                // until a foreground tick clears it.
                if (!AppPrefs.isAppUnderBackground() && PlayerControl.isPlaying()
                        && PlaybackCore.getInstance().pendingSeek == 0) {
                    StatisticsUtil.endEvent(screenService, "back_into");
                    BaiduBridge.startSdkWithUrl(screenService, "back_into");
                }
                AppPrefs.setAppUnderBackground(true);
                Logger.logError("ScreenService", "\u64ad\u653e\u97f3\u4e50 LoopStyle.CYCLEALL");
                PlayerControl.setRepeatMode(0);
            }
            else {
                Logger.logError("ScreenService", "\u64ad\u653e\u97f3\u4e50 CYCLEONE false");
                AppPrefs.setAppUnderBackground(false);
                PlayerControl.setRepeatMode(2);
            }
            // An interrupt only cuts the sleep short; the loop ends solely when destroyed is set.
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException ignored) {
            }
        }
    }

    final ScreenService screenService;
}
