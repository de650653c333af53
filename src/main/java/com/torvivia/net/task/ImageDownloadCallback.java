/*
 * Finishes a network image download for ImageDownloadTask with the same steps as that task's
 * cached-file branch: a move between the path and its ".jpg" path, an upload, then either a local
 * avatar or the uploaded URL is recorded. The owner is then told the ".jpg" path.
 */
package com.torvivia.net.task;

import com.torvivia.qms.fm.cache.ImageCallback;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.net.upload.ImageUploader;

import java.io.File;

class ImageDownloadCallback extends ImageCallback {

    final ImageDownloadTask owner;

    ImageDownloadCallback(ImageDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onImageDownloaded(String filePath, String ur) {
        // A null path stores nothing, and the owner's listener gets no 239 message.
        if (filePath != null) {
            String imagePath = filePath + ".jpg";
            FileUtil.moveFile(imagePath, filePath);
            String imageUrl = ImageUploader.uploadImage(new File(imagePath));
            if (StringUtil.isBlank(imageUrl)) {
                AppPrefs.setUserAvatar(imagePath);
            } else {
                AppPrefs.setUserAvatar("");
                PlaybackCore.getInstance().setRegUserName(imageUrl);
            }
            owner.notifyImagePath(imagePath);
        }
    }

}
