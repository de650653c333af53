/*
 * Posts a status to Sina Weibo through WeiboManager, with a picture when a usable image path is
 * given. The WeiboRequestListener built here holds the task and reports back through
 * notifyShareResult, which sends the message. The background step itself sends nothing and returns
 * null. After the post request it calls SinaLoginHelper.ensureSinaLogin.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.weibo.WeiboManager;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.StringUtil;

public class ShareSinaAsyncTask extends BaseAsyncTask {
    static final String TAG = ShareSinaAsyncTask.class.getSimpleName();
    private String text;
    private String imagePath;

    // Lets the request listener report the share result.
    static void notifyShareResult(ShareSinaAsyncTask task, int result) {
        task.sendShareResult(result);
    }

    public ShareSinaAsyncTask(MessageCallback listener) {
        super();
        super.listener = listener;

    }

    protected Item shareToSina(Object... params) {
        text = String.valueOf(params[0]);
        // The image path is optional. A null second argument becomes the string "null" through
        // String.valueOf and so reaches the file check.
        if (params.length > 1){
            imagePath = String.valueOf(params[1]);
        }

        WeiboRequestListener requestListener = new WeiboRequestListener(this);

        // A blank path, or a file that is missing or empty, falls back to a text-only post.
        if (StringUtil.isBlank(imagePath) || !FileUtil.isFileNonEmpty(imagePath)) {
        	WeiboManager.postStatus(text, null, null, requestListener);
        } else {
        	WeiboManager.uploadStatusWithPic(text, null, null, imagePath, requestListener);
        }
        Logger.logInfo("BWCore", "ShareSinaAsyncTask ");
    	SinaLoginHelper.ensureSinaLogin();


        return null;
    }

    /**
     * arg1 is the result given by the request listener; the listener is used without a null check.
     */
    private void sendShareResult(int result) {
        Message message = new Message();
        message.what = 218;
        message.arg1 = result;

        listener.onMessage(message);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Object result = shareToSina(params);
        return result;
    }
}
