/*
 * Final step posted to the main thread after the snapshot. It casts the context to Activity and
 * calls startActivityForResult, so the result comes back to that activity with requestCode.
 */
package com.torvivia.qms.fm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

final class StartActivityForResultTask implements Runnable {
    final Context context;
    final Intent intent;
    final int requestCode;

    StartActivityForResultTask(Context context, Intent intent, int requestCode) {
        this.context = context;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
