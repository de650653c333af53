/*
 * When run, calls release() on CacheManager.instance.
 */
package com.torvivia.qms.fm.cache;

final class CacheReleaseRunnable implements Runnable {
    public void run() {
        CacheManager.instance.release();
    }
}
