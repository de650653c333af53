/*
 * OnHideListener that resets the icons held by the main activity's cover manager once the watched
 * view reports it is hidden.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.qms.fm.activity.player.OnHideListener;

class MainRefreshListener implements OnHideListener {
    final MainActivity activity;
    MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHidden() {
        activity.coverManager.resetIcons();
    }
}
