/*
 * A mutable record of one cached track: its identity, file paths, metadata and download status,
 * all in public fields. Defaults are empty strings and zeros, except that visible starts true and
 * priority starts at -3.
 */
package com.torvivia.qms.fm.cache;

public class CacheEntry {
    /**
     * 音乐ID
     */
    public int musicId = 0;
    /**
     * 音乐文件缓存路径
     */
    public String filePath = "";
    /**
     * 更新时间
     */
    public long timestamp = 0;
    /**
     * 缓存进度
     */
    public int progress = 0;
    /**
     * 是否可见
     */
    public boolean visible = true;
    /**
     * 缓存状态
     */
    public int state = 0;
    /**
     * 错误代码
     */
    public int errorCode = 0;
    /**
     * 标题
     */
    public String title = "";
    /**
     * 文件总长
     */
    public int size = 0;
    /**
     * 音乐下载地址
     */
    public String url = "";
    /**
     * 专辑封面路径
     */
    public String coverPath = "";
    /**
     * 歌词文件路径
     */
    public String lrcPath = "";
    /**
     * 艺人
     */
    public String artist = "";
    /**
     * 专辑
     */
    public String album = "";
    public String extra = "";
    /**
     * 重试次数
     */
    public int retryCount = 0;
    /**
     * 上一次访问时间
     */
    public long lastAccess = 0;
    /**
     * 优先级
     */
    public int priority = -3;

    /**
     * Copies all 18 fields from src onto dst, field by field, so dst ends up matching src. String
     * fields are shared rather than duplicated. Both arguments must be non-null.
     */
    public static void copyFrom(CacheEntry dst, CacheEntry src) {
        dst.musicId = src.musicId;
        dst.filePath = src.filePath;
        dst.timestamp = src.timestamp;
        dst.progress = src.progress;
        dst.visible = src.visible;
        dst.state = src.state;
        dst.errorCode = src.errorCode;
        dst.title = src.title;
        dst.size = src.size;
        dst.url = src.url;
        dst.coverPath = src.coverPath;
        dst.lrcPath = src.lrcPath;
        dst.artist = src.artist;
        dst.album = src.album;
        dst.extra = src.extra;
        dst.retryCount = src.retryCount;
        dst.lastAccess = src.lastAccess;
        dst.priority = src.priority;
    }

}
