/*
 * Keeps an in-memory list of CacheEntry records, one per track, plus a background worker that
 * downloads them through DownloadUtil. Callers add entries, then mark them for download with
 * requestDownload, which sets state 2. Every 512 ms the worker takes the first entry in state 2,
 * downloads it, and writes its status back into the list. Every access to the list locks on the
 * list, and stop() ends the worker loop.
 */
package com.torvivia.qms.fm.cache;

import android.content.Context;

import com.torvivia.net.upload.DownloadUtil;
import com.torvivia.qms.fm.entity.MusicInfoEntity;
import com.torvivia.qms.fm.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicCache {
    private List<CacheEntry> musicCache = null;
    private DownloadUtil downloader = null;
    private Context context = null;
    // 缓存线程运行标志变量
    private boolean stopped = false;

    /**
     * Starts the worker thread right away, so each instance runs its own thread. A null result
     * from loadEntries becomes an empty list.
     */
    public MusicCache(Context context) {
        this.context = context;
        musicCache =  loadEntries();
        if (musicCache == null) {
            musicCache = new ArrayList<CacheEntry>();
        }
        downloader = new DownloadUtil(context);
        new Thread(new MusicCacheWorker(this)).start();
    }

    /**
     * Finds the entry by musicId and copies only state, timestamp, progress and errorCode. An
     * unknown id changes nothing.
     */
    public void updateEntry(CacheEntry data) {
        synchronized (musicCache) {
            for (int i = 0; i < musicCache.size(); i++) {
                if (musicCache.get(i).musicId == data.musicId) {
                    musicCache.get(i).state = data.state;
                    musicCache.get(i).timestamp = data.timestamp;
                    musicCache.get(i).progress = data.progress;
                    musicCache.get(i).errorCode = data.errorCode;
                    return;
                }
            }
        }
    }

    /**
     * The new entry carries only the id and filePath, with state 0, so it is not downloaded until
     * requestDownload is called. An id already in the list is ignored, and any exception, such as
     * a null musicInfo, is swallowed.
     */
    public void addEntry(MusicInfoEntity musicInfo) {
        try {
            CacheEntry entry = new CacheEntry();
            synchronized (musicCache) {
                entry.musicId = musicInfo.id;
                entry.filePath = musicInfo.filePath;
                boolean exist = false;
                for (int i = 0; i < musicCache.size(); i++) {
                    if (musicCache.get(i).musicId == entry.musicId) {
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    musicCache.add(entry);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the first entry with the id, cancels its download and deletes its directory. For id
     * 42 that directory is musicDir + "/42".
     */
    public void removeEntry(int musicId) {
        synchronized (musicCache) {
            for (int i = 0; i < musicCache.size(); i++) {
                if (musicCache.get(i).musicId == musicId) {
                    musicCache.remove(i);
                    downloader.cancel(musicId);
                    FileUtil.deleteDir(getCacheDirectory() + "/" + musicId);
                    return;
                }
            }
        }
    }

    /**
     * Cancels only when the id is in the list.
     */
    public void cancelDownload(int musicId) {
        synchronized (musicCache) {
            for (int i = 0; i < musicCache.size(); i++) {
                if (musicCache.get(i).musicId == musicId) {
                    downloader.cancel(musicId);
                    return;
                }
            }
        }
    }

    /**
     * State 2 is what nextPendingEntry looks for. An unknown id changes nothing.
     */
    public void requestDownload(int musicId) {
        synchronized (musicCache) {
            for (int i = 0; i < musicCache.size(); i++) {
                if (musicCache.get(i).musicId == musicId) {
                    // 2: 等待下载
                    musicCache.get(i).state = 2;
                    return;
                }
            }
        }
    }

    /**
     * Returns the first entry in list order whose state is 2, or null when there is none.
     */
    private CacheEntry nextPendingEntry() {
        CacheEntry pendingTask = null;
        synchronized (musicCache) {
            for (int i = 0; i < musicCache.size(); i++) {
                if (musicCache.get(i).state == 2) {
                    pendingTask = musicCache.get(i);
                    break;
                }
            }
        }
        return pendingTask;
    }

    /**
     * The download runs outside the list lock, so the other methods can work during a long
     * transfer. pendingTask is the list's own object, and updateEntry then writes its status
     * fields under the lock.
     */
    final void processQueue() {
        while (!stopped) {
            try {
                CacheEntry pendingTask = nextPendingEntry();
                if (pendingTask != null) {
                    downloader.download(pendingTask);
                    updateEntry(pendingTask);
                }
            } catch (Exception e) {
            }
            try {
                // Sleeps 512 ms after every pass, even right after a download, so idle polling
                // happens about twice a second.
                Thread.sleep(512);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The worker leaves its loop once the current download and sleep have finished.
     */
    public void stop() {
        stopped = true;
        downloader.stop();
    }

    /**
     * 缓存文件下载目录
     */
    private String getCacheDirectory() {
        return FileUtil.musicDir;
    }

    /**
     * A directory name that is not a number gives 0, which the caller skips.
     */
    private int parseEntryId(File dir) {
        int musicId = 0;
        try {
            musicId = Integer.parseInt(dir.getName());
        } catch (Exception e) {
        }
        return musicId;
    }

    /**
     * Scans the external storage path, creating the directory when it is missing. When a plain
     * file sits at that path, it deletes the music directory path and then tries mkdir. Returns
     * null if any exception is thrown.
     */
    private List<CacheEntry> loadEntries() {
        List<CacheEntry> entries = null;
        try {
            String cacheDirectory = FileUtil.getExternalStoragePath();
            entries = new ArrayList<CacheEntry>();
            File dir = new File(cacheDirectory);
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    File[] list = dir.listFiles();
                    for (int i = 0; i < list.length; i++) {
                        File file = list[i];
                        int musicId = parseEntryId(file);
                        if (musicId > 0) {
                        }
                    }
                } else {
                    FileUtil.deleteFile(getCacheDirectory());
                    dir.mkdir();
                }
            } else {
                dir.mkdir();
            }
        } catch (Exception e) {
            entries = null;
        }
        return entries;
    }
}
