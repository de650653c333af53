/*
 * Image cache callback that reacts only when a file has been saved; bitmap loads are ignored.
 */
package com.torvivia.qms.fm.activity.player;

import android.graphics.Bitmap;

import com.torvivia.qms.fm.imagecache.ImageCacheCallback;
import com.torvivia.qms.fm.util.StringUtil;

class ImageUrlListener
  implements ImageCacheCallback
{
  final ContentView panel;

  ImageUrlListener(ContentView panel)
  {
    this.panel = panel;
  }

  public void onImageLoaded(String url, Bitmap bitmap)
  {
  }

  public void onFileSaved(String url, String fileName)
  {
    // A blank or null file name means nothing usable was saved, so no display is scheduled.
    // Otherwise the image is scheduled with a delay argument of 0.
    if (!StringUtil.isBlank(fileName))
      this.panel.scheduleImageShow(fileName, url, 0);
  }
}
