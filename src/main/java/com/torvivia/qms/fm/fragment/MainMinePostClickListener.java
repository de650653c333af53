/*
 * On a tap, and only when fragment.checkLogin() passes, ends the "mine_my_post" statistics event,
 * passes that key to startSdkWithUrl and switches to the created-posts list.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.StatisticsUtil;

class MainMinePostClickListener implements View.OnClickListener {
    final MainMineFragment fragment;

    MainMinePostClickListener(MainMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.checkLogin()) {
            StatisticsUtil.endEvent(fragment.activity, "mine_my_post");
            BaiduBridge.startSdkWithUrl(fragment.activity, "mine_my_post");
            fragment.switchToCreatedPosts();
        }
    }

}
