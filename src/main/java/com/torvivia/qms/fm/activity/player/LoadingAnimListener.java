/*
 * Animation listener for LoadingPanel's fade-out; it writes the panel's package-private fields
 * directly when the animation ends.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.View;
import android.view.animation.Animation;

import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.util.ResUtil;

/**
 * Completes a fade-out hide started by LoadingPanel.hide: hides the layout, sets visible
 * back to true, then calls the callback.
 */
class LoadingAnimListener implements Animation.AnimationListener {
    final LoadingPanel panel;
    final OnHideListener callback;

    LoadingAnimListener(LoadingPanel panel, OnHideListener callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Before the layout is hidden, the loading icon's background is reset to the player's
        // outer background colour from resources.
        ResUtil.resetBackgroundColor(
                this.panel.loadingIcon,
                panel.activity.getResources().getColor(
                        R.color.play_bg_outer_color
                        )
                );
        ResUtil.setVisibility2(panel.loadingLayout, View.GONE);
        // Setting visible back to true ends the pending-fade state that LoadingPanel.hide set to
        // false.
        panel.visible = true;
        if (callback != null) {
            callback.onHidden();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
