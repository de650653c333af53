/*
 * Handles the post button. When checkLoginOrPrompt returns true, it records the mine_my_post
 * event, passes that key to BaiduBridge and switches the holder to the created list. Otherwise
 * none of these steps run.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.StatisticsUtil;

class MinePostClickListener implements View.OnClickListener {
  final MainMineFragmentTabHolder holder;

  MinePostClickListener(final MainMineFragmentTabHolder aHolder) {
    holder = aHolder;
  }

  @Override
  public void onClick(View v) {
    if (holder.checkLoginOrPrompt()) {
      StatisticsUtil.endEvent(holder.hostActivity, "mine_my_post");
      BaiduBridge.startSdkWithUrl(holder.hostActivity, "mine_my_post");

      // go to my post
      holder.switchToCreated();
    }

  }
}
