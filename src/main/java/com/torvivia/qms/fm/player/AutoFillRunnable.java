/*
 * Thread body that runs PlayerManager.autoFillLoop until the manager's stopped flag ends that
 * loop.
 */
package com.torvivia.qms.fm.player;

class AutoFillRunnable
        implements Runnable {

    final PlayerManager manager;

    AutoFillRunnable(PlayerManager managerRef) {
        this.manager = managerRef;
    }

    @Override
    public void run() {
        this.manager.autoFillLoop();
    }
}
