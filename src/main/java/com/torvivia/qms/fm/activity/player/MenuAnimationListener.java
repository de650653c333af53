/*
 * Reads the panel's isMenuOpen when an animation ends, so the check sees the state at that moment
 * rather than when collapsing began.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shared by the menu's two collapse animations. Collapsing only starts them, so the menu views are
 * hidden here once they end, unless the menu was opened again meanwhile.
 */
class MenuAnimationListener implements Animation.AnimationListener {
    final ContentView panel;

    MenuAnimationListener(ContentView panel) {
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
        // Both collapse animations share this listener, so these views may be set GONE twice; the
        // second time changes nothing.
        if (!this.panel.isMenuOpen) {
            this.panel.shareLayout.setVisibility(View.GONE);
            this.panel.detailLayout.setVisibility(View.GONE);
            this.panel.menuLayout.setVisibility(View.GONE);
        }
    }
}
