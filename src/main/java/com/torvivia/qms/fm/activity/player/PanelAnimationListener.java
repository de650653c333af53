/*
 * Checks the panel's expanded flag at the end of each animation and hides the content and panel
 * layouts together, never one alone.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shared by the share panel's two slide-out animations. hidePanel only starts them, so the panel is
 * hidden here once they end, unless it was shown again meanwhile.
 */
class PanelAnimationListener implements Animation.AnimationListener {
    final MusicLyricPanel panel;

    PanelAnimationListener(MusicLyricPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A reopen that sets expanded before an animation ends keeps both layouts visible.
        if (!this.panel.expanded) {
            this.panel.contentLayout.setVisibility(View.GONE);
            this.panel.panelLayout.setVisibility(View.GONE);
        }
    }
}
