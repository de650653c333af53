/*
 * Dialog confirm listener that asks MainActivity to release its resources by calling
 * releaseResources on every click, whatever the button.
 */
package com.torvivia.qms.fm.activity;

import android.content.DialogInterface;

class MainConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.releaseResources();
    }
}
