/*
 * Dialog button listener that calls LogoActivity.exitApp on every click, whichever button index
 * arrives.
 */
package com.torvivia.qms.fm.activity;

import android.content.DialogInterface;

class LogoCancelClickListener implements DialogInterface.OnClickListener {
    final LogoActivity activity;

    LogoCancelClickListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitApp();
    }
}
