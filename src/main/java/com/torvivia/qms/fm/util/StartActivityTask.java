/*
 * Final step posted to the main thread. It starts the intent from the stored context, with no cast
 * and no request code.
 */
package com.torvivia.qms.fm.util;

import android.content.Context;
import android.content.Intent;

final class StartActivityTask implements Runnable {
    final Context context;
    final Intent intent;

    StartActivityTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
