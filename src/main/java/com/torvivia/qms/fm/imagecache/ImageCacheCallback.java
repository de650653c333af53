/*
 * Callback with two hooks: one takes two strings, the other takes a string and a Bitmap.
 */
package com.torvivia.qms.fm.imagecache;

import android.graphics.Bitmap;

public interface ImageCacheCallback {
    void onFileSaved(String str, String str2);

    void onImageLoaded(String str, Bitmap bitmap);
}
