/*
 * Handles the favorites button. It records the mine_my_collection event, passes the same key to
 * BaiduBridge, then has the holder show favorites. Unlike the post, story and interact buttons, it
 * needs no login check.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.StatisticsUtil;

class MineCollectionClickListener implements View.OnClickListener {
  final MainMineFragmentTabHolder holder;

  MineCollectionClickListener(final MainMineFragmentTabHolder aHolder) {
    holder = aHolder;
  }

  @Override
  public void onClick(View v) {
    StatisticsUtil.endEvent(holder.hostActivity, "mine_my_collection");
    BaiduBridge.startSdkWithUrl(holder.hostActivity, "mine_my_collection");

    holder.switchToFavorites();

  }
}
