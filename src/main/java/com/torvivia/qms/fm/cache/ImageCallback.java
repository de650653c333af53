/*
 * Receives the result of a queued image download, together with the URL that was requested. The
 * path is the local file, or an empty string when the download failed.
 */
package com.torvivia.qms.fm.cache;

public abstract class ImageCallback {
    public abstract void onImageDownloaded(String path, String url);
}
