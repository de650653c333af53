/*
 * Counts how many displays hold this drawable and recycles its bitmap once it has been shown at
 * least once and no display or cache reference remains.
 */
package com.torvivia.qms.fm.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecyclingBitmapDrawable extends BitmapDrawable {

	private int displayRefs = 0;
	private int cacheRefs = 0;
	private boolean hasBeenDisplayed;

	public void setDisplayed(boolean b) {
		synchronized (this) {
			if (b) {
				displayRefs++;
				hasBeenDisplayed = true;
			} else {
				displayRefs--;
			}
		}

		// Checked after every change, under the drawable's own lock.
		recycleIfUnused();
	}

	private synchronized void recycleIfUnused() {
		if (cacheRefs <= 0 && displayRefs <= 0 && hasBeenDisplayed && hasValidBitmap()) {
			getBitmap().recycle();
		}
	}

	private synchronized boolean hasValidBitmap() {
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}
}
