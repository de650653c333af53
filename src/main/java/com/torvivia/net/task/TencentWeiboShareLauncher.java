/*
 * Starts a Tencent Weibo share with a picture through WeiboAuth, passing the activity, image and
 * via text. The outcome reaches the caller's callback through TencentWeiboCallback.
 */
package com.torvivia.net.task;

import android.app.Activity;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.login.WeiboAuth;

public class TencentWeiboShareLauncher extends BaseAsyncTask {

    public static void shareToTencentWeibo(MessageCallback callback, Activity activity, int type,
            String content, String file, String image, String via, String appName) {
        WeiboAuth.getInstance().shareWithPicture(activity, image, via, new TencentWeiboCallback(callback));
    }

}
