/*
 * Receives a cover image load result, logs it, and passes only its path (not the bitmap) to the
 * lyric view's setCoverPath. File-saved events are ignored.
 */
package com.torvivia.qms.fm.view;

import android.graphics.Bitmap;
import com.torvivia.qms.fm.imagecache.ImageCacheCallback;
import com.torvivia.qms.fm.util.Logger;

class CustomLrcCoverCallback implements ImageCacheCallback {

    final CustomLrc lrc;

    CustomLrcCoverCallback(CustomLrc lrc) {
        this.lrc = lrc;
    }

    @Override
    public void onImageLoaded(String path, Bitmap bitmap) {
        Logger.logError("LrcTextView", "setCoverPath" + path);
        lrc.setCoverPath(path);
    }

    @Override
    public void onFileSaved(String path, String fileName) {
    }
}
