/*
 * Downloads a url into its md5-named file under the cache directory when that file is missing or
 * empty, decodes it on a background thread according to mode, stores the drawable in the owner's
 * memory cache and, on the UI thread, sets it on the view. The view is held weakly so a discarded
 * view can be collected while the load runs. Whether the view is updated depends on its tag
 * matching expectedTag, which keeps reused views from showing a stale image.
 */
package com.torvivia.qms.fm.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.Md5Util;

import java.lang.ref.WeakReference;

/** 
* A background Task used to load a Drawable for a given URL. 
* This class also caches its results in the memory cache.
*/  
public class BitmapLoadTask extends AsyncTask<Object, Void, BitmapDrawable> {
	private final WeakReference<ImageView> imageViewRef;
	private LoadCallback callback;
	private String expectedTag = ""; // an ImageView view setTag() to detect recycle
	
	private final int size;
	
	/**
	 * bitmap operations
	 * 2 - fit screen size
	 * 1 - fit given size
	 * 0 - round bitmap of given size
	 */
	private int mode = 2;
	private final BitmapCache owner;
	
	/**
	 * Used by size- and shape-based requests; expectedTag stays empty.
	 */
	public BitmapLoadTask(BitmapCache owner, ImageView iv, int size, int mode) {
		this.owner = owner;
		this.imageViewRef = new WeakReference<ImageView>(iv);
		
		this.size = size;
		this.mode = mode;
	}
	
	/**
	 * Used by loadBitmapWithCallback: mode stays 2 (screen-fit) and only a view still tagged with
	 * expectedTag receives the result.
	 */
	public BitmapLoadTask(BitmapCache owner, ImageView iv, String expectedTag) {
		this.owner = owner;
		this.imageViewRef = new WeakReference<ImageView>(iv);

		this.size = 0;
		this.expectedTag = expectedTag;
	}
	
	/**
	 * params: url, optionally followed by a LoadCallback
	 */
	@Override
	protected BitmapDrawable doInBackground(Object... objects) {
		BitmapDrawable drawable = decodeBitmap(objects);
		return drawable;
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		showResult(drawable);
	}

	protected BitmapDrawable decodeBitmap(Object... objects) {
		BitmapDrawable drawable = null;
		String url = (String) objects[0];

		if (objects.length > 1) {
			// Kept in a field because showResult runs later on the UI thread.
			callback = (LoadCallback) objects[1];
		}

		String filePath = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(url), "");
		Logger.logError("ManageCache", "begin u " + url);

		// An existing non-empty file is reused; otherwise a failed download ends the task with
		// null, so showResult does nothing and the callback isn't called.
		if (!FileUtil.isFileNonEmpty(filePath)) {
			if (!owner.diskCache.downloadUrlToFile(url, filePath)) {
				return drawable;
			}
		}

		Bitmap bitmap = null;

		String cacheKey = url;
		switch (mode) {
		case 2:
			bitmap = owner.diskCache.getScreenBitmap(filePath);
			break;
		case 1:
			bitmap = owner.diskCache.getBitmap(filePath, size);
			break;
		case 0:
			// Round results get their own key so they don't replace the plain url entry, and it
			// matches the key BitmapCache looks up.
			cacheKey = "round" + url + size;
			bitmap = BitmapUtil.toCircleBitmap(
					BitmapUtil.decodeFileSampled(filePath, PlaybackCore.getInstance().mediaIndex), size);
		default:
			break;

		}

		if (bitmap != null) {
			drawable = new BitmapDrawable(owner.resources, bitmap);
			if (owner.memoryCache != null) {
				owner.memoryCache.put(cacheKey, drawable);
			}
			Logger.logWarning("ManageCache", "DiskAsyncTask: h = " + drawable.getBitmap().getHeight() + "w "
					+ drawable.getBitmap().getWidth());
		} else {
			Logger.logError("ManageCache", "DownloadBitmap fail " + url);
			drawable = null;
		}
		return drawable;
	}

	protected void showResult(BitmapDrawable value){
		final ImageView iv = imageViewRef.get();
		if (iv == null) {
			Logger.logError("ManageCache", "onPostExecute imageView ==null");
		}

		if (value == null) {
			Logger.logError("ManageCache", "onPostExecute value ==null");
		}

		if (value == null || iv == null) {
			return;
		}
		
		String storedTag = (String) iv.getTag();

		// A tag equal to expectedTag, or no tag at all, lets the image through; any other tag
		// means the view now shows something else and is left alone, though the callback still
		// fires.
		if (storedTag != null && expectedTag != null && storedTag.equals(expectedTag)) {
			iv.setImageDrawable(value);
		} else if (storedTag == null) {
			iv.setImageDrawable(value);
		}

		if (callback != null) {
			callback.onFinished();
		}
	}
}
