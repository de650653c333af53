/*
 * Makes sure the picture directory exists, calls getLogo, and then handles up to two login images.
 * The custom image runs only if PlaybackCore.customLoginImageChanged is set, and the default image
 * only if loginConfigChanged is set. For each image the URL read from AppPrefs is resolved and
 * downloaded into picDir through imageCache.storeToDisk. On success the local path is saved to
 * AppPrefs; on failure the saved URL is set to empty. The task sends no message and onPostExecute
 * does nothing, so callers see the outcome only through AppPrefs.
 */
package com.torvivia.net.task;

import com.torvivia.net.ApiManager;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.AppPrefs;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.Md5Util;
import com.torvivia.qms.fm.util.StringUtil;

/**
 * Async task to fetch service image
 * */
public class ServiceImageTask extends BaseAsyncTask {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The directory is created first so that the paths built under picDir below can be
		// written.
		FileUtil.getOrCreateDir(FileUtil.picDir);
		ApiManager.getInstance().getLogo();
		if (PlaybackCore.getInstance().customLoginImageChanged) {
			String loginImgUrl = AppPrefs.getLoginImgUrl();
			if (!StringUtil.isBlank(loginImgUrl)) {
				loginImgUrl = BitmapUtil.resolveImageUrl(loginImgUrl);
				// The file name is the MD5 of the resolved URL with an empty extension. The same
				// URL therefore always maps to the same file, and a changed URL maps to a new one.
				String path = FileUtil.createFilePath(FileUtil.picDir, Md5Util.md5Hex(loginImgUrl), "");
				Logger.logDebug("GetServiceImgAsyncTask", "url :" + loginImgUrl);
				Logger.logDebug("GetServiceImgAsyncTask", "path :" + path);

				boolean hasDownload = PlaybackCore.getInstance().imageCache.storeToDisk(loginImgUrl, path);
				if (hasDownload) {
					AppPrefs.setLoginImgPath(path);
					Logger.logDebug("GetServiceImgAsyncTask", " path:" + path);
				} else {
					// Once the URL is empty, the blank check skips this image on later runs until
					// a new URL is stored.
					AppPrefs.setLoginImgUrl("");
				}
			}
		} else {
			Logger.logDebug("GetServiceImgAsyncTask", " isNeedGetImg false");
		}

		// default image
		if (PlaybackCore.getInstance().loginConfigChanged) {
			String def = AppPrefs.getDefaultLoginImgUrl();
			if (!StringUtil.isBlank(def)) {
				def = BitmapUtil.resolveImageUrl(def);
				Logger.logDebug("GetServiceImgAsyncTask", "GetServiceImgAsyncTask default:" + def);
				String path2 = FileUtil.createFilePath(FileUtil.picDir, Md5Util.md5Hex(def), "");
				Logger.logDebug("GetServiceImgAsyncTask", "GetServiceImgAsyncTask filepath:" + path2);

				boolean hasDownload = PlaybackCore.getInstance().imageCache.storeToDisk(def, path2);
				if (hasDownload) {
					Logger.logDebug("GetServiceImgAsyncTask", " default:" + path2);
					AppPrefs.setDefaultLoginImgPath(path2);
				} else {
					// As with the custom image, the blank check skips the default image on later
					// runs until a new URL is stored.
					AppPrefs.setDefaultLoginImgUrl("");
				}
			}
		} else {
			Logger.logDebug("GetServiceImgAsyncTask", " isDefaultNeedGetImg false");
		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

	}

}
