/*
 * Holds the one BitmapCache, built when this class first loads.
 */
package com.torvivia.qms.fm.imagecache;

/**
 * Singleton holder
 * 
 */
class BitmapCacheHolder
{
    static BitmapCache instance = new BitmapCache();
}
