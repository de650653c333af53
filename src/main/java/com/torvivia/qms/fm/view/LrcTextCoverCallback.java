/*
 * Receives a cover image load result, logs it, and passes only its path (not the bitmap) to the
 * text view's setCoverPath. File-saved events are ignored.
 */
package com.torvivia.qms.fm.view;

import android.graphics.Bitmap;
import com.torvivia.qms.fm.imagecache.ImageCacheCallback;
import com.torvivia.qms.fm.util.Logger;

class LrcTextCoverCallback implements ImageCacheCallback {

    final LrcTextView view;

    LrcTextCoverCallback(LrcTextView view) {
        this.view = view;
    }

    @Override
    public void onImageLoaded(String path, Bitmap bitmap) {
        Logger.logError("LrcTextView", "setCoverPath" + path);
        this.view.setCoverPath(path);
    }

    @Override
    public void onFileSaved(String path, String fileName) {
    }
}
