/*
 * Debounces ad refreshes: when loading finishes, showAd is run after 200 ms.
 */
package com.torvivia.qms.fm.activity.player;

import com.torvivia.qms.fm.imagecache.LoadCallback;

class ProgressLoadCallback
  implements LoadCallback
{
  final AdBannerView controller;

  ProgressLoadCallback(AdBannerView controller)
  {
    this.controller = controller;
  }

  public void onFinished()
  {
    // Any pending refresh is removed before posting, so several quick finishes lead to one showAd
    // call, 200 ms after the last one.
    this.controller.handler.removeCallbacks(this.controller.refreshTask);
    this.controller.handler.postDelayed(this.controller.refreshTask, 200L);
  }
}
