/*
 * Starts an activity only after taking a JPEG snapshot of the current activity's content view and
 * adding it to the intent. Each entry point builds a main-looper Handler, a start task, and a
 * screenshot task that wraps the start task. The screenshot task runs either right away or later
 * on a new single-thread scheduler, and when it finishes it posts the start task back to the main
 * thread. The context must be an Activity, because the screenshot step casts it to one.
 */
package com.torvivia.qms.fm.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ActivityLauncher {
    /**
     * Intent extra key under which the compressed JPEG bytes of the snapshot are stored.
     */
    public static String previewImageExtra = "preview_image";

    public static void startActivityForResultDelayed(Context context, Intent intent,
                                                     long delay, int requestCode) {
        Handler handler = new Handler(Looper.getMainLooper());
        StartActivityForResultTask startTask = new StartActivityForResultTask(context, intent, requestCode);
        Runnable run = new ScreenshotForResultTask(context, intent, handler, startTask);
        // With a positive delay, the snapshot is taken on a background scheduler thread; with zero
        // or a negative delay it runs on the caller's thread.
        if (delay > 0) {
            Executors.newSingleThreadScheduledExecutor()
                    .schedule(run, delay, TimeUnit.MILLISECONDS);
        } else {
            run.run();
        }
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        startActivityForResultDelayed(context, intent, 0, requestCode);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivityDelayed(context, intent, 0);
    }

    public static void startActivityDelayed(Context context, Intent intent, long delay) {
        Handler handler = new Handler(Looper.getMainLooper());
        StartActivityTask startTask = new StartActivityTask(context, intent);
        Runnable run = new ScreenshotStartTask(context, intent, handler, startTask);
        if (delay > 0) {
            Executors.newSingleThreadScheduledExecutor()
                    .schedule(run, delay, TimeUnit.MILLISECONDS);
        } else {
            run.run();
        }
    }
}
