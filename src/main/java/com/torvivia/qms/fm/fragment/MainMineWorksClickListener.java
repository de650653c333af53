/*
 * On a tap, and only when fragment.checkLogin() passes, logs that fact, ends the "mine_my_story"
 * statistics event, passes that key to startSdkWithUrl and switches the fragment to the works
 * list.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StatisticsUtil;

class MainMineWorksClickListener implements View.OnClickListener {
    final MainMineFragment fragment;

    MainMineWorksClickListener(MainMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.checkLogin()) {
            Logger.logInfo("MainMineFragment", "mBtnWorks checkReady");
            StatisticsUtil.endEvent(fragment.activity, "mine_my_story");
            BaiduBridge.startSdkWithUrl(fragment.activity, "mine_my_story");
            fragment.switchToWorks();
        }
    }

}
