/*
 * Runs a Sina Weibo share with a fixed text and a bundled image once authorization succeeds. The
 * image is a cached file named sina_share in the app directory, or else a copy made there from the
 * sina_share.jpg asset. The text and path go to a ShareSinaAsyncTask run through ThreadPoolUtil.
 */
package com.torvivia.net.task;

import android.app.Activity;

import com.torvivia.net.MessageCallback;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

import java.io.FileOutputStream;

final class SinaShareAction extends ShareAction {
    final Activity activity;
    final MessageCallback listener;

    SinaShareAction(Activity activity_, MessageCallback listener_) {
        activity = activity_;
        listener = listener_;
    }

    @Override
    public void onShareAuthorized(boolean success) {
        if (success) {
            try {
                     String path = FileUtil.createFilePath(FileUtil.appDir, "sina_share", "");

                     // Reuse the cached share image, otherwise copy it out of the assets
                     boolean retResult;
                     if (FileUtil.isFileNonEmpty(path) ) {
                         retResult = true;
                     } else {
                         retResult = FileUtil.copyStream(activity.getAssets().open(
                                 "sina_share.jpg"), new FileOutputStream(path));

                     }
                     // If the copy fails the path is cleared, so the task posts text only.
                     if(!retResult){
                         path=null;
                     }

                // An exception while preparing the file skips the share.
                ThreadPoolUtil.execute(
                        new ShareSinaAsyncTask(listener),
                        "我正在使用#被窝音乐#,音乐和文字的完美结合,要不你也试试?" + "[下载地址 http://www.share-site.example/h5/?d=1359093235 ][html5体验 http://share-site.example/h5/mobile/fm/index.html?d=1359093235 ]",

                        path);
            } catch (Exception e) {
            }
        }

    }
}
