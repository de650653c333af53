/*
 * Shows a given cover bitmap in the owner panel's cover view: it makes the view visible, sets the
 * bitmap and starts an animation loaded from a resource.
 */
package com.torvivia.qms.fm.activity.player;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torvivia.qms.fm.util.Logger;

class CoverImageShower
implements Runnable {
    final ImageBitmapListener owner;
    final Bitmap cover;

    CoverImageShower(ImageBitmapListener imageBitmapListener, Bitmap bitmap) {
        this.owner = imageBitmapListener;
        this.cover = bitmap;
    }

    @Override
    public void run() {
        this.owner.panel.coverView.setVisibility(0);
        this.owner.panel.coverView.setImageBitmap(this.cover);
        Logger.logDebug("StoryContentView", "mImgStoryCover,key:");
        Animation animation = AnimationUtils.loadAnimation(this.owner.panel.activity, 2130968596);
        // CoverAnimationListener handles the animation's events, receiving this runnable and
        // through it the cover and panel.
        animation.setAnimationListener(new CoverAnimationListener(this));
        this.owner.panel.coverView.startAnimation(animation);
    }
}
