/*
 * An image view that tells RecyclingBitmapDrawable instances when they start and stop being shown.
 * Drawables nested inside a LayerDrawable are reached as well.
 */
package com.torvivia.qms.fm.imagecache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import com.torvivia.qms.fm.view.ImageViewEx;

public class RecyclingImageView extends ImageViewEx {
    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Setting null first marks the current drawable as no longer displayed before the view
        // leaves the window.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable drawable2 = getDrawable();
        super.setImageDrawable(drawable);
        // The incoming drawable is marked displayed before the outgoing one is marked not
        // displayed. The old drawable is read before the super call replaces it.
        setDrawableRecycled(drawable, true);
        setDrawableRecycled(drawable2, false);
    }

    private static void setDrawableRecycled(Drawable drawable, boolean z) {
        if (drawable instanceof RecyclingBitmapDrawable) {
            ((RecyclingBitmapDrawable) drawable).setDisplayed(z);
            return;
        }
        // A LayerDrawable is walked recursively, so bitmap drawables nested at any depth get the
        // same flag.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            for (int i = 0; i < numberOfLayers; i++) {
                setDrawableRecycled(layerDrawable.getDrawable(i), z);
            }
        }
    }
}
