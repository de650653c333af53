/*
 * Thread body that runs PlayerManager.bufferLoop until the manager's stopped flag ends that loop.
 */
package com.torvivia.qms.fm.player;

class BufferRunnable
        implements Runnable {

    final PlayerManager manager;

    BufferRunnable(PlayerManager managerRef) {
        this.manager = managerRef;
    }

    @Override
    public void run() {
        this.manager.bufferLoop();
    }
}
