/*
 * Receives onFinished once loadBitmapWithCallback's image is set, immediately or after decoding.
 */
package com.torvivia.qms.fm.imagecache;

public interface LoadCallback {
    public void onFinished();
}
