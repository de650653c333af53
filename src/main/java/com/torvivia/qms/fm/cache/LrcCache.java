/*
 * Fetches lyric files the same way images are fetched. Files go in the lyrics directory, named by
 * the MD5 hex of the URL plus ".lrc". A single LrcDownloadTask thread serves the queued URLs and
 * calls back with the resulting path. Paths are held in a plain map with no soft references and no
 * size limit.
 */
package com.torvivia.qms.fm.cache;

import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.Md5Util;
import com.torvivia.qms.fm.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class LrcCache {
    /**
     * Maps each URL to the callbacks waiting for it. LrcDownloadTask removes each entry once its
     * download is done. Updates that must happen together lock on this map.
     */
    static Map<String, List<LrcCallback>> pendingCallbacks = new Hashtable<String, List<LrcCallback>>();

    /**
     * Filled only by LrcDownloadTask. It stores the local path, or an empty string when a download
     * failed.
     */
    static Map<String, String> lrcPathCache = new Hashtable<String, String>();

    /**
     * At most one live lyric download thread. The task sets this to null when it quits because the
     * queue is empty.
     */
    static Thread lrcThread;

    /**
     * Returns the local path when it is ready now. Returns null for a blank URL or when a download
     * is queued, and only then is the callback registered.
     */
    public static String requestLrc(String url, LrcCallback callback) {
        Logger.logDebug("LrcDownload", "下载歌词文件, 歌词文件地址:" + url);
        String returnPath;
        if (StringUtil.isBlank(url)) {
            returnPath = null;
        } else {
            String cachedPath;
            // A remembered path is used only while its file still exists and is non-empty.
            if (lrcPathCache.containsKey(url)) {
                cachedPath = lrcPathCache.get(url);
                if (FileUtil.isFileNonEmpty(cachedPath)) {
                    return cachedPath;
                }
            }
            cachedPath = FileUtil
                    .createFilePath(FileUtil.lyricsDir, Md5Util.md5Hex(url), ".lrc");
            // A hit found on disk is returned without being stored in lrcPathCache.
            if (!FileUtil.isFileNonEmpty(cachedPath)) {
                synchronized (pendingCallbacks) {
                    // Repeated requests for a URL share one download, and their callbacks are
                    // added to the list.
                    if (pendingCallbacks.containsKey(url)) {
                        Logger.logWarning("LrcDownload", "已有等待下载的线程");
                        pendingCallbacks.get(url).add(callback);
                    } else {
                        Logger.logWarning("LrcDownload", "创建等待下载的线程");
                        List<LrcCallback> callbacks = new ArrayList<LrcCallback>();
                        callbacks.add(callback);
                        pendingCallbacks.put(url, callbacks);
                    }
                }
                // 下载线程
                // Under the lock, so that a thread that found no url has either marked itself
                // gone or will see this url.
                synchronized (pendingCallbacks) {
                    if (lrcThread == null || !lrcThread.isAlive()) {
                        lrcThread = new Thread(new LrcDownloadTask());
                        lrcThread.start();
                    }
                }
                returnPath = null;
            } else {
                returnPath = cachedPath;
            }
        }
        return returnPath;
    }
}
