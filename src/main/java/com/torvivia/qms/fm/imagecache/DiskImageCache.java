/*
 * Reads cached image files into scaled-down bitmaps and downloads URLs into local files. Each
 * decode reads the image bounds first, picks a power-free sample size from them, then decodes with
 * RGB_565 to halve memory per pixel. On OutOfMemoryError the shared BitmapCache memory is cleared
 * and one retry is made at sample size 2. Downloads write to a file and delete it if the transfer
 * did not fully succeed.
 */
package com.torvivia.qms.fm.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.torvivia.net.http.HttpConnector;
import com.torvivia.net.upload.DownloadUtil;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NetworkUtil;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.torvivia.qms.fm.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DiskImageCache {
    public void initialize(Context context, String str) {
    }

    /**
     * Returns null for a missing or empty file. Otherwise it decodes the file scaled toward width
     * i, keeping the image's aspect ratio.
     */
    public Bitmap getBitmap(String str, int i) {
        Bitmap bitmap = null;
        if (!FileUtil.isFileNonEmpty(str)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        int i2 = options.outWidth;
        // The target height keeps the aspect ratio at width i. For a 1000x2000 image and i = 500,
        // the scale is 2 and the height is 1000.
        int rint = (int) Math.rint(((double) options.outHeight) / (((double) i2) / ((double) i)));
        options.inSampleSize = calculateInSampleSize(options, i, rint);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        try {
            Logger.logError("DiskCache", "getBitmap  w:" + i + " h:" + rint);
            bitmap = BitmapFactory.decodeFile(str, options);
        } catch (OutOfMemoryError e) {
            BitmapCache.getInstance().clearMemory();
            Logger.logError("DiskCache", "ManageCache.getInstance().clearCache()");
            e.printStackTrace();
            try {
                // The retry ignores the computed sample size and always uses 2. The method returns
                // null if that decode also runs out of memory.
                options.inSampleSize = 2;
                return BitmapFactory.decodeFile(str, options);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        }
        return bitmap;
    }

    public Bitmap getScreenBitmap(String str) {
        Bitmap bitmap = null;
        if (!FileUtil.isFileNonEmpty(str)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        // The bounds come from the shared PlaybackCore values mediaIndex (width) and subCount
        // (height), capped at 480 and 800.
        options.inSampleSize = calculateInSampleSize(options, PlaybackCore.getInstance().mediaIndex <= 480 ? PlaybackCore.getInstance().mediaIndex : 480, PlaybackCore.getInstance().subCount <= 800 ? PlaybackCore.getInstance().subCount : 800);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        try {
            Logger.logError("DiskCache", "getBitmap  inSampleSize " + options.inSampleSize + str);
            bitmap = BitmapFactory.decodeFile(str, options);
        } catch (OutOfMemoryError e) {
            BitmapCache.getInstance().clearMemory();
            Logger.logError("DiskCache", "ManageCache.getInstance().clearCache()");
            e.printStackTrace();
            try {
                options.inSampleSize = 2;
                return BitmapFactory.decodeFile(str, options);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Returns 1 when the image fits the i by i2 box. Otherwise it starts from the height ratio for
     * landscape images and the width ratio for others. It then raises the factor until the sampled
     * pixel count is at most twice the box area.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int i, int i2) {
        int i3 = options.outHeight;
        int i4 = options.outWidth;
        int i5 = 1;
        if (i3 > i2 || i4 > i) {
            if (i4 > i3) {
                i5 = Math.round(((float) i3) / ((float) i2));
            } else {
                i5 = Math.round(((float) i4) / ((float) i));
            }
            float f = (float) (i3 * i4);
            float f2 = (float) (i * i2 * 2);
            // Example: a 2000x600 image with a 480x800 box starts at round(600/800) = 1. Then
            // 1,200,000 > 768,000, so the factor becomes 2, which gives 300,000. A start of 0
            // divides by zero to infinity, so the loop always lifts it to at least 1.
            while (f / ((float) (i5 * i5)) > f2) {
                i5++;
            }
        }
        return i5;
    }

    /**
     * Returns false at once if either argument is null.
     */
    public boolean downloadUrlToFile(String str, String str2) {
        boolean z = false;
        if (str == null || str2 == null) {
            return false;
        }
        File file = new File(str2);
        FileUtil.getOrCreateDir(FileUtil.cacheDir);
        OutputStream outputStream = null;
        try {
            // With append set to false, any older file at this path is truncated.
            outputStream = new FileOutputStream(file, false);
            z = downloadUrlToStream(str, outputStream);
        } catch (IOException e) {
            StatisticsUtil.onEvent(App.getInstance().getApplicationContext(), "downloadUrlToFile:" + e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                    StatisticsUtil.onEvent(App.getInstance().getApplicationContext(), "IOException downloadUrlToFile:" + e2.getMessage());
                }
            }
        }
        // A failed transfer deletes the file, so no partial file is left to be read as an image.
        if (!z) {
            file.delete();
        }
        return z;
    }

    /**
     * Below API level 8, this turns off HTTP keep-alive for the whole process through the system
     * property read by HttpURLConnection.
     */
    private static void disableKeepAliveOnOldVersions() {
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Returns true only after a 200 response has been copied and flushed in full. It returns false
     * for a null stream, no network, a null connection, any other status, or an IOException.
     */
    private boolean downloadUrlToStream(String str, OutputStream outputStream) {
        HttpURLConnection httpURLConnection = null;
        boolean z = false;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        if (outputStream != null) {
            if (-1001 == NetworkUtil.getNetworkType()) {
                ToastUtil.showToastRes(App.getInstance().getApplicationContext(), R.string.network_not_available);
            } else {
                disableKeepAliveOnOldVersions();
                Logger.logWarning("DiskCache", "downloadUrlToStream " + str);
                try {
                    httpURLConnection = HttpConnector.open(str);
                    if (httpURLConnection != null) {
                        httpURLConnection.setConnectTimeout(DownloadUtil.getConnectTimeout());
                        httpURLConnection.setReadTimeout(DownloadUtil.getReadTimeout());
                        // Any non-200 status, including redirects, leaves the result false without
                        // reading the body.
                        if (200 == httpURLConnection.getResponseCode()) {
                            bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream(), 4096);
                            bufferedOutputStream = new BufferedOutputStream(outputStream, 4096);
                            if (bufferedInputStream != null && bufferedOutputStream != null) {
                                while (true) {
                                    int read = bufferedInputStream.read();
                                    if (read == -1) {
                                        break;
                                    }
                                    bufferedOutputStream.write(read);
                                }
                                bufferedOutputStream.flush();
                                z = true;
                            }
                        }
                    }
                } catch (IOException e) {
                    Logger.logInfo("DiskCache", "Error downloadUrlToStream - " + e);
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    try {
                        if (bufferedOutputStream != null) {
                            // Closing the buffered wrapper also closes the caller's
                            // FileOutputStream. The caller's later close then runs on an already
                            // closed stream, which FileOutputStream accepts.
                            bufferedOutputStream.close();
                        }
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                    } catch (IOException e2) {
                    }
                }
            }
        }
        return z;
    }
}
