/*
 * Loading this class switches StatisticsUtil out of debug mode and fixes a log path under
 * FileUtil.appDir. FileUtil's deletion methods call logDebug, so they trigger that load.
 */
package com.torvivia.qms.fm.util;

import java.util.Hashtable;
import java.util.Map;

/**
 * 日志输出已关闭，以下方法均不做任何处理。
 */
public class Logger {
    public static final String logFilePath;
    private static Map<String, Long> lastLogTimes;

    static {
        StatisticsUtil.setDebugMode(false);
        logFilePath = FileUtil.appDir + "log.txt";
        lastLogTimes = new Hashtable<String, Long>();
    }

    public static void logInfo(final String tag, final Object msg) {
    }

    public static void logWarning(final String tag, final Object msg) {
    }

    public static void logError(final String tag, final Object msg) {
    }

    public static void logDebug(final String tag, final Object msg) {
    }

    public static void logMessage(String msg) {
    }
}
