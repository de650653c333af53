/*
 * Handles the story button. When checkLoginOrPrompt returns true, it logs the click, records the
 * mine_my_story event, passes that key to BaiduBridge and switches the holder to the works list.
 * When it returns false, none of these steps run.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StatisticsUtil;

class MineStoryClickListener implements View.OnClickListener {
  final MainMineFragmentTabHolder holder;

  MineStoryClickListener(final MainMineFragmentTabHolder aHolder) {
    holder = aHolder;
  }

  @Override
  public void onClick(View v) {
    if (holder.checkLoginOrPrompt()) {
      Logger.logInfo("MainMineFragmentTabHolder", "mBtnWorks checkReady");
      StatisticsUtil.endEvent(holder.hostActivity, "mine_my_story");
      BaiduBridge.startSdkWithUrl(holder.hostActivity, "mine_my_story");

      holder.switchToWorks();
    }

  }
}
