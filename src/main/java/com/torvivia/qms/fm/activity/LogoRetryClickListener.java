/*
 * Dialog button listener that closes the app by calling LogoActivity.exitApp on every click,
 * ignoring which button was pressed.
 */
package com.torvivia.qms.fm.activity;

import android.content.DialogInterface;

class LogoRetryClickListener implements DialogInterface.OnClickListener {
    final LogoActivity activity;
    LogoRetryClickListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitApp();
    }
}
