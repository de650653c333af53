/*
 * Handles the result of a Tencent Weibo share. A successful ModelResult ends the share_qq_wb
 * statistics event and requests the nickname; a null or failed result skips both. In either case a
 * set callback gets a message whose arg1 is 0 or -1.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.login.WeiboAuth;
import com.torvivia.qms.fm.util.StatisticsUtil;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

final class TencentWeiboCallback implements HttpCallback {
    final MessageCallback callback;

    TencentWeiboCallback(MessageCallback callback_) {
        callback = callback_;
    }

    @Override
    public void onResult(Object object) {
        // The object must be a ModelResult or null for this cast to work.
        ModelResult rs = (ModelResult) object;
        int resultCode;

        if ((rs == null) || !rs.isSuccess()) {

            resultCode = -1;
        } else {

            resultCode = 0;
            StatisticsUtil.endEventLogged(App.getInstance().getApplicationContext(),
                    "share_qq_wb");
            WeiboAuth.getInstance().requestNickname(new TencentShareListener(this));
        }

        if (callback != null) {
            Message message = new Message();
            message.what = 230;
            message.arg1 = resultCode;
            callback.onMessage(message);
        }
    }
}
