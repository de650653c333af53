/*
 * On a tap, and only when fragment.checkLogin() passes, ends the "mine_my_interact" statistics
 * event, passes that key to startSdkWithUrl and switches to the joined-posts list. If the check
 * fails, nothing happens here.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.StatisticsUtil;

class MainMineInteractClickListener implements View.OnClickListener {
    final MainMineFragment fragment;

    MainMineInteractClickListener(MainMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.checkLogin()) {
            StatisticsUtil.endEvent(fragment.activity, "mine_my_interact");
            BaiduBridge.startSdkWithUrl(fragment.activity, "mine_my_interact");
            fragment.switchToJoinedPosts();
        }
    }

}
