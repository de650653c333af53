/*
 * Wraps an optional done listener so that whoever showed the cover hears only the end of the fade;
 * start and repeat are ignored.
 */
package com.torvivia.qms.fm.activity.player;

import android.view.animation.Animation;

/**
 * Fade-in of the story cover. When it ends, the listener given to loadCover (if any) is told.
 */
class CoverAnimationListener implements Animation.AnimationListener {
    final ContentView panel;
    final OnDoneListener doneListener;

    CoverAnimationListener(ContentView panel, OnDoneListener doneListener) {
        this.panel = panel;
        this.doneListener = doneListener;
    }

    /**
     * Takes the panel and the done listener from the shower's owner, where they are held as panel
     * and holder.
     */
    CoverAnimationListener(CoverImageShower shower) {
        this(shower.owner.panel, shower.owner.holder);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null listener is allowed and means nobody is told.
        if (this.doneListener != null) {
            this.doneListener.onDone();
        }
    }
}
