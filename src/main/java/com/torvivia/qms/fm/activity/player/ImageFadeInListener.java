/*
 * All three callbacks do nothing; the listener only holds its panel reference from construction
 * and changes no view at any stage of the fade.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.animation.Animation;

/**
 * Fade-in of a story image shown by the 540 branch of ContentView.handleMessage. The image already
 * covers its progress frame when the animation starts, so nothing is left to do at its end.
 */
class ImageFadeInListener implements Animation.AnimationListener {
    final ContentView panel;

    ImageFadeInListener(ContentView panel) {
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
    }
}
