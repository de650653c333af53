/*
 * Makes sure a url's image is saved in its md5-named cache file, decodes it screen-sized in the
 * background because width is always 0, caches the drawable in memory under the url, and then
 * reports url and file path through onFileSaved.
 */
package com.torvivia.qms.fm.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.Md5Util;

public class StoryTask extends AsyncTask<String, Void, BitmapDrawable> {
	ImageCacheCallback callback = null;
	String filePath = null;
	String url = null;

	final int width;
	final BitmapCache owner;

	public StoryTask(BitmapCache owner, ImageCacheCallback callback) {
		this.owner = owner;
		this.callback = callback;
		this.width = 0;
	}

	@Override
	protected BitmapDrawable doInBackground(String... urls) {
		return decodeStoryBitmap(urls);
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		deliverResult(drawable);
	}

	protected void deliverResult(BitmapDrawable drawable) {
		if (callback != null) {
			// Called whether or not a drawable was produced; filePath and url are set at the start
			// of the background step, so both are present even after a failed download.
			callback.onFileSaved(url, filePath);
		}
	}

	/**
	 * Downloads the url to the disk cache if needed and decodes it.
	 *
	 * @param params
	 *            params[0] is the url of the bitmap
	 * @return decoded bitmap or null in case of error
	 */
	protected BitmapDrawable decodeStoryBitmap(String... params) {
		String url = params[0];
		Bitmap bitmap = null;
		BitmapDrawable drawable = null;
		filePath = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(url), "");
		this.url = url;

		// Without a disk cache nothing is downloaded, but the callback still receives the computed
		// path.
		if (owner.diskCache == null) {
			return drawable;
		}

		if (!FileUtil.isFileNonEmpty(filePath)) {
			if (!owner.diskCache.downloadUrlToFile(url, filePath)) {
				return drawable;
			}
		}

		if (width > 0) {
			bitmap = BitmapUtil.decodeFileScaled(filePath, width);
		} else {
			bitmap = owner.diskCache.getScreenBitmap(filePath);
		}

		if (bitmap != null) {
			drawable = new BitmapDrawable(owner.resources, bitmap);
		}

		if (drawable != null) {
			owner.memoryCache.put(url, drawable);
			Logger.logWarning("ManageCache", "StoryTask: h = " + drawable.getBitmap().getHeight() + "w "
					+ drawable.getBitmap().getWidth());
		}
		return drawable;
	}
}
