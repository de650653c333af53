/*
 * Maps image URLs to local files in the cache directory, named by the MD5 hex of the URL, and
 * decodes those files into bitmaps. requestImage returns a path at once when the file is already
 * on disk. Otherwise it files the callback under the URL in pendingCallbacks and makes sure one
 * ImageDownloadTask thread is running; that thread later fills pathCache and calls the callbacks.
 * Two soft-reference maps hold URL-to-path results and decoded bitmaps, and each is emptied all at
 * once when it grows past eight entries.
 */
package com.torvivia.qms.fm.cache;

import android.graphics.Bitmap;

import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.Md5Util;
import com.torvivia.qms.fm.util.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ImageCache {
    /**
     * Maps each URL to the callbacks waiting for it. ImageDownloadTask reads this map and removes
     * each URL after its download. Updates that must happen together lock on this map.
     */
    static Map<String, List<ImageCallback>> pendingCallbacks = new Hashtable<String, List<ImageCallback>>();
    /**
     * Soft references let the garbage collector drop entries under memory pressure. A dropped
     * entry reads back as null.
     */
    static Map<String, SoftReference<String>> pathCache = new Hashtable<String, SoftReference<String>>();
    private static Map<String, SoftReference<Bitmap>> bitmapCache = new Hashtable<String, SoftReference<Bitmap>>();
    /**
     * At most one live download thread is started here. The task sets this to null when it quits
     * because no work is left.
     */
    static Thread downloadThread;

    /**
     * Runs before every bitmap lookup. A map can hold up to nine entries between calls, since a
     * put can follow the size check; once a map passes eight, the whole map is cleared.
     */
    private static void trimCaches() {
        // 本地图片路径的缓存， 超过8条一次性清空
        if (pathCache.size() > 8) {
            pathCache.clear();
        }
        // 解码后图片的缓存， 超过8条一次性清空
        if (bitmapCache.size() > 8) {
            bitmapCache.clear();
        }
    }

    /**
     * Returns null both for a URL that was never stored and for one whose soft reference has been
     * cleared.
     */
    public static String getCachedPath(String url) {
        SoftReference<String> cachedRef = pathCache.get(url);
        return cachedRef != null ? (String) cachedRef.get() : null;
    }

    public static void putCachedPath(String url, String path) {
        SoftReference<String> cachedRef = new SoftReference<String>(path);
        pathCache.put(url, cachedRef);
    }

    /**
     * The key joins the path and the size, so "/a/b.jpg" at 200 becomes "/a/b.jpg200". When size
     * is zero or less, PlaybackCore's mediaIndex is used in its place. A missing, cleared or
     * recycled entry is decoded again from the file.
     */
    public static Bitmap getBitmap(String path, int size) {
        trimCaches();
        if (size <= 0) {
            size = PlaybackCore.getInstance().mediaIndex;
        }
        String key = path + size;
        SoftReference<Bitmap> cachedRef = bitmapCache.get(key);
        Bitmap bitmap = (cachedRef == null || cachedRef.get() == null || ((Bitmap) cachedRef.get()).isRecycled()) ? null
                : (Bitmap) cachedRef.get();
        if (bitmap == null) {
            bitmap = BitmapUtil.decodeFileSampled(path, size);
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            cachedRef = new SoftReference<Bitmap>(bitmap);
            bitmapCache.put(key, cachedRef);
        }

        // The local bitmap holds a strong reference, so the soft reference still returns it here.
        return (Bitmap) cachedRef.get();
    }

    public static Bitmap getRoundBitmap(String path, int size) {
        trimCaches();
        // The "round" prefix keeps circle bitmaps apart from plain ones with the same path and
        // size. The source is always decoded at mediaIndex; the requested size only controls the
        // circle output.
        String key = "round" + path + size;
        SoftReference<Bitmap> cachedRef = bitmapCache.get(key);
        Bitmap bitmap = (cachedRef == null || cachedRef.get() == null || ((Bitmap) cachedRef.get()).isRecycled()) ? null
                : (Bitmap) cachedRef.get();
        if (bitmap == null) {
            bitmap = getBitmap(path, PlaybackCore.getInstance().mediaIndex);
            bitmap = BitmapUtil.toCircleBitmap(bitmap, size);
            if (bitmap == null || bitmap.isRecycled()) {
                // The stale entry is removed so that a later call tries again.
                bitmapCache.remove(key);
                return null;
            }
            cachedRef = new SoftReference<Bitmap>(bitmap);
            bitmapCache.put(key, cachedRef);
        }

        return (Bitmap) cachedRef.get();
    }

    /**
     * Returns a local path when one is ready now. Returns null for a blank URL or when a download
     * is queued, and only in the queued case is the callback registered. The callback later runs
     * on the download thread.
     */
    public static String requestImage(String url, ImageCallback callback) {
        // 下载图片
        String returnPath;
        if (StringUtil.isBlank(url)) {
            returnPath = null;
        } else {
            String cachedPath;
            // A remembered path is used only while its file still exists and is non-empty.
            // Otherwise the code falls through to the check on disk.
            if (pathCache.containsKey(url)) {
                cachedPath = getCachedPath(url);
                if (FileUtil.isFileNonEmpty(cachedPath)) {
                    return cachedPath;
                }
            }
            // The file name is the MD5 hex of the URL with no extension, so the same URL always
            // maps to the same file.
            cachedPath = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(url), "");
            if (!FileUtil.isFileNonEmpty(cachedPath)) {
                // 不存在
                synchronized (pendingCallbacks) {
                    // Repeated requests for a URL share one download, and their callbacks pile up
                    // in the list.
                    if (pendingCallbacks.containsKey(url)) {
                        Logger.logWarning("ImageDownload", "已有等待下载的线程");
                        pendingCallbacks.get(url).add(callback);
                    } else {
                        Logger.logWarning("ImageDownload", "创建等待下载的线程");
                        List<ImageCallback> callbacks = new ArrayList<ImageCallback>();
                        callbacks.add(callback);
                        pendingCallbacks.put(url, callbacks);
                    }
                }
                // 下载线程
                // Under the lock, so that a thread that found no url has either marked itself
                // gone or will see this url.
                synchronized (pendingCallbacks) {
                    if (downloadThread == null || !downloadThread.isAlive()) {
                        downloadThread = new Thread(new ImageDownloadTask());
                        downloadThread.start();
                    }
                }
                returnPath = null;
            } else {
                // Stores the hit found on disk so later calls can find it in pathCache.
                putCachedPath(url, cachedPath);
                // 存在
                returnPath = cachedPath;
            }
        }

        return returnPath;
    }
}
