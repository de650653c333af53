/*
 * Forwards a downloaded lyric file's path to the view's setLrcPath. The file name is not used.
 */
package com.torvivia.qms.fm.view;

import com.torvivia.qms.fm.cache.LrcCallback;

class LrcTextPathCallback extends LrcCallback {

    final LrcTextView view;

    LrcTextPathCallback(LrcTextView view) {
        super();
        this.view = view;
    }

    @Override
    public void onLrcDownloaded(String path, String fileName) {
        this.view.setLrcPath(path);
    }
}
