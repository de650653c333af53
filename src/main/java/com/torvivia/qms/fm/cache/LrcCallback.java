/*
 * Receives the result of a queued lyric download, together with the URL. The path is the .lrc
 * file, or an empty string on failure.
 */
package com.torvivia.qms.fm.cache;

public abstract class LrcCallback {
    public abstract void onLrcDownloaded(String path, String url);
}
