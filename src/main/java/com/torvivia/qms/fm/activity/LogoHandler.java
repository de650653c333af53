/*
 * Handles the logo screen's messages. For what 1 and what 1602 it first clears every pending
 * callback and message on the activity's handler, then leaves through finishToHomeOrWelcome,
 * passing true for 1 and false for 1602. Other codes are ignored.
 */
package com.torvivia.qms.fm.activity;

import android.os.Handler;
import android.os.Message;

import com.torvivia.qms.fm.util.ActivityNav;

class LogoHandler extends Handler {
    final LogoActivity activity;
    LogoHandler(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.handler.removeCallbacksAndMessages(null);
                ActivityNav.finishToHomeOrWelcome(activity, true);
                break;
            case 1602:
                activity.handler.removeCallbacksAndMessages(null);
                ActivityNav.finishToHomeOrWelcome(activity, false);
                break;
            default:
                break;
        }
    }
}
