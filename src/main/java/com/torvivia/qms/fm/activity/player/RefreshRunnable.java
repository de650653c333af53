/*
 * Task that shows the ad banner; ProgressLoadCallback posts it with a 200 ms delay.
 */
package com.torvivia.qms.fm.activity.player;

class RefreshRunnable
  implements Runnable
{
  final AdBannerView controller;

  RefreshRunnable(AdBannerView controller)
  {
    this.controller = controller;
  }

  public void run()
  {
    this.controller.showAd();
  }
}
