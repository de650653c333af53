/*
 * Fetches an image by URL and turns it into the user's avatar. The URL's MD5 hex names a file in
 * the cache directory. A non-empty cached file is processed at once on the worker thread;
 * otherwise ImageCache downloads the image and ImageDownloadCallback runs the same steps later.
 * Both paths end in notifyImagePath, which sends message 239 with the ".jpg" path.
 */
package com.torvivia.net.task;

import android.os.Message;

import com.torvivia.net.MessageCallback;
import com.torvivia.net.collection.Item;
import com.torvivia.net.upload.ImageUploader;
import com.torvivia.qms.fm.cache.ImageCache;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Md5Util;
import com.torvivia.qms.fm.util.StringUtil;

import java.io.File;

public class ImageDownloadTask extends BaseAsyncTask {

    @Override
    protected Object doInBackground(Object... params) {
        return downloadImage(params);
    }

    public ImageDownloadTask(MessageCallback listener) {
        this.listener = listener;
    }

    protected Item downloadImage(Object... params) {
        String url = (String) params[0];
        if (url != null && url.startsWith("http://")) {
            String name = Md5Util.md5Hex(url);
            String filePath = FileUtil.createFilePath(FileUtil.cacheDir, name, "");
            if (!FileUtil.isFileNonEmpty(filePath)) {
                ImageCache.requestImage(url, new ImageDownloadCallback(this)); //download network picture
            } else {
                String imagePath = filePath + ".jpg";
                FileUtil.moveFile(imagePath, filePath);
                String imageUrl = ImageUploader.uploadImage(new File(imagePath));
                // A blank upload reply keeps the local file as the avatar. A non-blank reply
                // clears the local avatar and passes the returned URL to setRegUserName.
                if (StringUtil.isBlank(imageUrl)) {
                    AppPrefs.setUserAvatar(imagePath);
                } else {
                    AppPrefs.setUserAvatar("");
                    PlaybackCore.getInstance().setRegUserName(imageUrl);
                }

                this.notifyImagePath(imagePath);
            }
        }

        return null;
    }

    void notifyImagePath(String imagePath) {
        // Without a listener the path is dropped silently.
        if (listener != null) {
            Message msg = new Message();
            msg.what = 239;
            msg.obj = imagePath;
            listener.onMessage(msg);
        }
    }
}
