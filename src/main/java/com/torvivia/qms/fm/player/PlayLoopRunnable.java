/*
 * Thread body that runs PlayerManager.playLoop until the manager's stopped flag ends that loop.
 */
package com.torvivia.qms.fm.player;

class PlayLoopRunnable
        implements Runnable {

    final PlayerManager manager;

    PlayLoopRunnable(PlayerManager managerRef) {
        this.manager = managerRef;
    }

    @Override
    public void run() {
        this.manager.playLoop();
    }
}
