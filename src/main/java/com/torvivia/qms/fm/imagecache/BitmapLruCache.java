/*
 * Weighs each entry by its bitmap's byte count, so the cache limit is a byte budget. Removals go
 * through notifyEntryRemoved, which calls LruCache's own entryRemoved, a no-op; a subclass can
 * override it to react to evictions.
 */
package com.torvivia.qms.fm.imagecache;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, BitmapDrawable> {
	final BitmapCache owner;
	
	BitmapLruCache(BitmapCache owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}
	
	@Override
	protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
		notifyEntryRemoved(evicted, key, oldValue, newValue);
	}
	
	@Override
	protected int sizeOf(String key, BitmapDrawable drawable) {
		return computeSize(key, drawable);
	}
	
	@SuppressLint("NewApi")
	protected int computeSize(String key, BitmapDrawable drawable) {
		return BitmapCache.getDrawableSize(drawable);
	}
	
	protected void notifyEntryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
		super.entryRemoved(evicted, key, oldValue, newValue);
	}
}
