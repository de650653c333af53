/*
 * Receives the nickname requested after a Tencent Weibo share and keeps its parent
 * TencentWeiboCallback; it only tests the nickname for blankness.
 */
package com.torvivia.net.task;

import com.torvivia.qms.fm.login.NickNameCallback;
import com.torvivia.qms.fm.util.StringUtil;

class TencentShareListener implements NickNameCallback {
    final TencentWeiboCallback parent;

    TencentShareListener(TencentWeiboCallback parent_) {
        parent = parent_;
    }

    @Override
    public void onNickReceived(String nickName) {
        if (StringUtil.isBlank(nickName)) {

        }
    }
}
