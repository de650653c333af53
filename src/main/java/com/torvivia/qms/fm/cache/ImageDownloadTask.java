/*
 * Runs a loop that takes URLs from ImageCache.pendingCallbacks one at a time. For each URL it
 * downloads to the MD5-named file, stores the result in pathCache, then removes the URL's
 * callbacks and calls each of them. The loop ends when the app is finishing, or when it finds the
 * map empty while holding the map's lock. In that second case it clears ImageCache.downloadThread,
 * so the next requestImage starts a new thread.
 */
package com.torvivia.qms.fm.cache;

import com.torvivia.net.upload.DownloadUtil;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.Md5Util;

import java.util.Iterator;
import java.util.List;

final class ImageDownloadTask implements Runnable {
    @Override
    public void run() {
        while (true) {
            boolean finishing = App.getInstance().isFinishing();
            try {
                if (!finishing) {
                    // Takes whichever key the Hashtable iterator returns first, so URLs are not
                    // served in the order they were requested.
                    Iterator<String> iter = ImageCache.pendingCallbacks.keySet().iterator();
                    if (iter.hasNext()) {
                        String url = iter.next();
                        Logger.logError("ImageDownload", "下载图片文件, 网络地址:" + url);
                        String returnPath = null;
                        String localPath = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(url),
                                "");
                        boolean ret = DownloadUtil.download(null, url, localPath,
                                "com.torvivia.qms.fm.content.image.progress");

                        // Also counts as success when the download reports failure but a non-empty
                        // file already sits at localPath. On failure an empty string is recorded
                        // and passed to the callbacks.
                        if (ret || FileUtil.isFileNonEmpty(localPath)) {
                            returnPath = localPath;
                        } else {
                            returnPath = "";
                        }
                        synchronized (ImageCache.pathCache) {
                            ImageCache.putCachedPath(url, returnPath);
                        }
                        // The callbacks run while this thread holds the lock, so requestImage on
                        // other threads waits until every callback has returned.
                        synchronized (ImageCache.pendingCallbacks) {
                            List<ImageCallback> callbacks = ImageCache.pendingCallbacks.remove(url);
                            Iterator<ImageCallback> iterator = callbacks.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().onImageDownloaded(returnPath, url);
                            }
                        }
                    } else {
                        synchronized (ImageCache.pendingCallbacks) {
                            // A url queued since the check is taken on the next pass.
                            if (ImageCache.pendingCallbacks.isEmpty()) {
                                ImageCache.downloadThread = null;
                                break;
                            }
                        }
                    }
                } else {
                    // Once the app is finishing, the thread quits without calling the callbacks
                    // still waiting. Because the thread is then no longer alive, a later
                    // requestImage starts a new one.
                    break;
                }
            } catch (Exception e) {
            }
        }
    }
}
