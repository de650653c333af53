/*
 * Touch listener for the share panel's background: each touch hides the panel when it is visible,
 * and the event is always consumed.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
    final MusicLyricPanel panel;

    PanelTouchListener(MusicLyricPanel activity) {
        this.panel = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        if (panel.panelLayout.getVisibility() == View.VISIBLE) {
            panel.hidePanel();
        }
        return true;
    }

}
