/*
 * Runs a loop that drains LrcCache.pendingCallbacks one URL at a time. For each URL it downloads
 * into the MD5-named .lrc file, stores the outcome in lrcPathCache, then removes and calls that
 * URL's callbacks. It quits when the app is finishing, or when it finds the map empty while
 * holding the map's lock; in that case it first clears LrcCache.lrcThread.
 */
package com.torvivia.qms.fm.cache;

import com.torvivia.net.upload.DownloadUtil;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Md5Util;

import java.util.Iterator;
import java.util.List;

final class LrcDownloadTask implements Runnable {
    @Override
    public void run() {
        while (true) {
            boolean finishing = App.getInstance().isFinishing();
            try {
                if (!finishing) {
                    Iterator<String> iter = LrcCache.pendingCallbacks.keySet().iterator();
                    if (iter.hasNext()) {
                        String url = iter.next();
                        String returnPath = null;
                        String localPath = FileUtil.createFilePath(
                                FileUtil.lyricsDir, Md5Util.md5Hex(url), ".lrc");
                        // Passes no progress action. Only the return value decides success: unlike
                        // the image task, a file already on disk is not counted.
                        boolean ret = DownloadUtil.download(null, url, localPath, null);
                        if (ret) {
                            returnPath = localPath;
                        } else {
                            returnPath = "";
                        }
                        synchronized (LrcCache.lrcPathCache) {
                            LrcCache.lrcPathCache.put(url, returnPath);
                        }
                        // The callbacks run while this thread holds the lock, so requestLrc on
                        // other threads waits until they return.
                        synchronized (LrcCache.pendingCallbacks) {
                            List<LrcCallback> callbacks = LrcCache.pendingCallbacks.remove(url);
                            Iterator<LrcCallback> iterator = callbacks.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().onLrcDownloaded(returnPath, url);
                            }
                        }
                    } else {
                        synchronized (LrcCache.pendingCallbacks) {
                            // A url queued since the check is taken on the next pass.
                            if (LrcCache.pendingCallbacks.isEmpty()) {
                                LrcCache.lrcThread = null;
                                break;
                            }
                        }
                    }
                } else {
                    break;
                }
            } catch (Exception e) {
            }
        }
    }
}
