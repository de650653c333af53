/*
 * Image cache callback that shows a loaded cover bitmap, ignoring file-save notices.
 */
package com.torvivia.qms.fm.activity.player;

import android.graphics.Bitmap;

import com.torvivia.qms.fm.imagecache.ImageCacheCallback;

class ImageBitmapListener
  implements ImageCacheCallback
{
  final ContentView panel;
  /**
   * Not read here; CoverImageShower receives this listener and can reach it through this field.
   */
  final OnDoneListener holder;

  ImageBitmapListener(ContentView panel, OnDoneListener holder)
  {
    this.panel = panel;
    this.holder = holder;
  }

  public void onFileSaved(String url, String fileName)
  {
  }

  /**
   * The cache may call this off the UI thread, so the view update is posted with runOnUiThread. It
   * is skipped when the panel has no cover view.
   */
  public void onImageLoaded(String url, Bitmap bitmap)
  {
    if (this.panel.coverView != null)
      this.panel.activity.runOnUiThread(new CoverImageShower(this, bitmap));
  }
}
