/*
 * Downloads a url into its md5-named cache file when that file is missing, decodes it on a
 * background thread, caches the drawable in the owner's memory cache under the url, and passes the
 * bitmap to an ImageCacheCallback on the UI thread. mode picks the callback's first argument: 0
 * passes the local file path, any other value passes the url. Nothing is delivered when the
 * download or decode fails.
 */
package com.torvivia.qms.fm.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.Md5Util;

public class DiskDownloadTask extends AsyncTask<Object, Void, BitmapDrawable> {
	ImageCacheCallback callback = null;
	
	/**
	 * filePath and url are written in the background step and read later in deliverResult.
	 */
	String filePath = null;
	String url = null;
	final BitmapCache owner;
	
	/**
	 * Decode width: above 0 scales the file to it, 0 or less uses the disk cache's screen-sized
	 * decode.
	 */
	final int width;
	int mode = 0;
	
	public DiskDownloadTask(BitmapCache owner, ImageCacheCallback callback, int width) {
		this.owner = owner;
		this.callback = callback;
		this.width = width;
	}
	
	public DiskDownloadTask(BitmapCache owner, ImageCacheCallback callback, int width, int mode) {
		this.owner = owner;
		this.callback = callback;
		this.width = width;
		this.mode = mode;
	}
	
	@Override   
    protected BitmapDrawable doInBackground(Object... params) {
    	return downloadBitmap(params);   
    }   
	
	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		deliverResult(drawable);
	}
	
	protected void deliverResult(BitmapDrawable drawable) {
		if (mode == 0) {
			if (callback != null && drawable != null) {
				callback.onImageLoaded(filePath, drawable.getBitmap());
			}
		} else {
			if (callback != null && drawable != null) {
				callback.onImageLoaded(url, drawable.getBitmap());
			}
		}
	}
	
	protected BitmapDrawable downloadBitmap(Object... params) {
		
		String imageUrl = (String) params[0];
		
		BitmapDrawable drawable = null;
		Bitmap bitmap = null;
		
		filePath = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(imageUrl), "");
		url = imageUrl;
	
		// With no disk cache the task yields null and the callback is skipped.
		if (owner.diskCache == null) {
			return drawable;
		}
		
		if (!FileUtil.isFileNonEmpty(filePath)) {
			if (!owner.diskCache.downloadUrlToFile(imageUrl, filePath)) {
				return null;
			}
		} else {
			Logger.logWarning("ManageCache", "DiskDownloadTask: exists " + imageUrl + " w:" + width);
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
			owner.memoryCache.put(imageUrl, drawable);
			Logger.logWarning("ManageCache", "DiskDownloadTask: h = " + drawable.getBitmap().getHeight() + imageUrl + " w:" + width);
		}
		return drawable;
	}
}
