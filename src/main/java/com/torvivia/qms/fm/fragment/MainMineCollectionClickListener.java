/*
 * On a tap, ends the "mine_my_collection" statistics event, passes the same key to startSdkWithUrl
 * and switches the fragment to favorites. Unlike the interact, post and works buttons, it makes no
 * login check.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;

import com.torvivia.qms.fm.util.BaiduBridge;
import com.torvivia.qms.fm.util.StatisticsUtil;

class MainMineCollectionClickListener implements View.OnClickListener {
    final MainMineFragment fragment;

    MainMineCollectionClickListener(MainMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsUtil.endEvent(fragment.activity, "mine_my_collection");
        BaiduBridge.startSdkWithUrl(fragment.activity, "mine_my_collection");
        fragment.switchToFavorites();
    }

}
