/*
 * Snapshot step of a delayed plain startActivity: it stores a JPEG of the activity's content view,
 * at quality 70, in the intent under ActivityLauncher.previewImageExtra and then posts the start
 * task. It works the same way as ScreenshotForResultTask, but its callback starts the intent
 * without a request code.
 */
package com.torvivia.qms.fm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class ScreenshotStartTask implements Runnable {
    final Context context;
    final Intent intent;
    final Handler handler;
    final Runnable callback;

    ScreenshotStartTask(Context context, Intent intent, Handler handler, Runnable callback) {
        this.context = context;
        this.intent = intent;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Casting to Activity means a non-Activity context fails here, even though
        // StartActivityTask itself would accept any Context.
        View rootView = ((Activity) context).findViewById(android.R.id.content);
        Bitmap bitmap = null;
        ByteArrayOutputStream out = null;
        try {
            // A full-size ARGB_8888 bitmap needs width × height × 4 bytes. A view that has not
            // been laid out yet, with width or height 0, makes createBitmap throw, and the start
            // task is never posted.
            bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(),
                                    Bitmap.Config.ARGB_8888);
            rootView.draw(new Canvas(bitmap));
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            intent.putExtra(ActivityLauncher.previewImageExtra, out.toByteArray());
        } catch (OutOfMemoryError e) {
            // 内存不足时改用RGB_565重新截图
            bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.RGB_565);
            // Second attempt at 2 bytes per pixel; if this also runs out of memory, the error
            // escapes.
            rootView.draw(new Canvas(bitmap));
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            intent.putExtra(ActivityLauncher.previewImageExtra, out.toByteArray());
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            // Recycling is safe at this point because the intent holds only the byte array copy.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Posting through the main-looper handler moves the actual start onto the main thread,
        // whatever thread ran the snapshot.
        handler.post(callback);
    }
}
