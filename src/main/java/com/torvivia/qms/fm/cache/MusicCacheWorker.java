/*
 * Runs the owning MusicCache's processQueue loop on its thread and returns only when that cache is
 * stopped.
 */
package com.torvivia.qms.fm.cache;

class MusicCacheWorker implements Runnable {
    final MusicCache cache;

    MusicCacheWorker(MusicCache cache) {
        this.cache = cache;
    }

    public void run() {
        cache.processQueue();
    }

}
