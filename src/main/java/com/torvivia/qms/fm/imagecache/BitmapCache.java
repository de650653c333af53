/*
 * Serves decoded images keyed by url or resource id from one shared LruCache whose limit is
 * counted in bytes, and falls back to background tasks that download into the cache directory and
 * decode there. Each getter first checks memoryCache under its own key form: the raw url,
 * "round"+url+size, resId+density, path+density or resId+"Drawable". On a hit it returns or sets
 * the image at once. On a miss it either decodes a resource synchronously or hands the url to
 * ThreadPoolUtil with a BitmapLoadTask, DiskDownloadTask or StoryTask, which puts its result back
 * into memoryCache, so async getters return null and the view or callback gets the image later.
 */
package com.torvivia.qms.fm.imagecache;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;
import com.torvivia.qms.fm.util.FileUtil;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.Md5Util;
import com.torvivia.qms.fm.util.ThreadPoolUtil;

public class BitmapCache {
	/**
	 * Shared with the load tasks, which put their decoded results into it; entries are weighed in
	 * bytes by BitmapLruCache.
	 */
	LruCache<String, BitmapDrawable> memoryCache = null;
    protected Resources resources;
	/**
	 * Downloads and decodes files for the tasks; while it is null the async getters return without
	 * starting a load.
	 */
	DiskImageCache diskCache = null;
	
	BitmapCache(){
    	int memClass = ((ActivityManager) App.getInstance().getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
    	
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        // With a memory class of 64 MB the limit is 1024*1024*64/8 = 8388608 bytes, the same unit
        // sizeOf reports per bitmap.
        memoryCache = new BitmapLruCache(this, cacheSize);
        
        resources = App.getInstance().getApplicationContext().getResources();
        // Runs before the disk cache is initialized, so the cacheDir paths the tasks write into
        // exist.
        createDirs();

        diskCache = new DiskImageCache();
        diskCache.initialize(App.getInstance().getApplicationContext(), "disk");
	}
	
    /**
     * On a memory hit the drawable is set on iv and returned; on a miss a fit-to-size load (mode
     * 1) is started and null is returned. The view isn't tagged here, so BitmapLoadTask, whose
     * expected tag stays empty, sets the result only when the view's tag is null or empty.
     */
    public BitmapDrawable getBitmap(String url, ImageView iv, int size) {
    	BitmapDrawable bmp = null;
    	if (url == null || iv == null) {
    		return bmp;
    	}
    	
    	if (memoryCache != null && ((bmp = memoryCache.get(url)) != null)) {
	    	Logger.logWarning("ManageCache", "getBitmap url = " + url);
			Logger.logInfo("ManageCache", "getBitmap from mem: h = " + bmp.getBitmap().getHeight()+ "w "+bmp.getBitmap().getWidth());
			iv.setImageDrawable(bmp);
	    	return bmp;
    	}
    	
    	if (diskCache == null) {
            return bmp;
        } else {
        	Logger.logWarning("ManageCache", "AsyncTaskExecutor DiskAsyncTask: url = " + url);
        	ThreadPoolUtil.execute(new BitmapLoadTask(this, iv, size, 1), url);
        }
    	return bmp;
    }
    
    /**
     * Downloads the url into the given local file unless it is already there.
     */
    public boolean storeToDisk(String url, String localPath) {
		// Null arguments fail at once; any exception thrown by the download is printed and
		// reported as false.
		if (url == null || localPath == null) {
			return false;
		}

		if (FileUtil.isFileNonEmpty(url)) {
			return true;
		}

		try {
			if (diskCache != null && diskCache.downloadUrlToFile(url, localPath)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    /**
     * Shows the sampled resource bitmap from getScaledBitmap; when decoding yields null the view
     * keeps its current image.
     */
    public void showRoundBitmap(int resId, ImageView iv, int size){
    	if (iv == null) {
    		return;
    	}
		Bitmap bitmap = getScaledBitmap(resId, size);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
    }
    
    /**
     * A negative size or defResId abandons the request without touching the view.
     */
    public void displayBitmap(String url, int defResId, ImageView iv, int size) {
    	BitmapDrawable bmp = null;
    	if (url == null || iv == null || size < 0 || defResId < 0) {
    		return;
    	}
    	
	    if (memoryCache != null && ((bmp = memoryCache.get(url)) != null)) {
	    	Logger.logWarning("ManageCache", "displayBitmap mem: url = " + url);
	        iv.setImageDrawable(bmp);
	        return;
	    }
    	
		// The placeholder goes up first so the view isn't blank while the mode 1 load runs; the
		// result replaces it only under the tag rule in BitmapLoadTask.showResult.
		showRoundBitmap(defResId, iv, size);
		
		ThreadPoolUtil.execute(new BitmapLoadTask(this, iv, size, 1), url);
	}
    
    /**
     * Decodes and caches a rounded resource under "round"+resId+size, e.g. resId 7 and size 96
     * give key "round796". Returns null only when memoryCache is null.
     */
    public Bitmap getRoundBitmap(int resId, int size) {
        Bitmap bitmap = null;
        BitmapDrawable bmp = null;
        
        String url = "round" + resId + size;
        if (memoryCache == null) {
        	return bitmap;
        }
        if ((bmp = memoryCache.get(url)) != null) {
        	Logger.logWarning("ManageCache", "getRoundBitmapEx mem: url = " + url);
	    	Logger.logWarning("ManageCache", "getBitmap from mem: h = " + bmp.getBitmap().getHeight()+ "w "+bmp.getBitmap().getWidth());
        	bitmap = bmp.getBitmap();
        } else {
        	bitmap = BitmapUtil.decodeRoundedResource(resources, resId, size);
        	
        	BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        	memoryCache.put(url, drawable);
        }
        return bitmap;
    }
    
    /**
     * A deviceDensity of 0 or less falls back to PlaybackCore's mediaIndex.
     */
    public BitmapDrawable getSizedDrawable(int resId, int deviceDensity) {
    	
    	if (deviceDensity <= 0) {
    		deviceDensity = PlaybackCore.getInstance().mediaIndex;
    	}
    	// Key is resId followed by the density, e.g. 7 and 2 give "72"; a null decode is not
    	// cached and null is returned.
    	String url = "" + resId + deviceDensity;
    	BitmapDrawable drawable = memoryCache.get(url);
    	
    	if (drawable == null) {
    		Bitmap bitmap = BitmapUtil.decodeCircleResource(resources, resId, deviceDensity);
    		if (bitmap != null) {
    			drawable = new BitmapDrawable(resources, bitmap);
    			memoryCache.put(url, drawable);
    		} else {
    			drawable = null;
    		}
    	}
    	return drawable;
    }
    
    /**
     * Looks up the rounded url image under "round"+url+size; on a miss it shows a placeholder,
     * then starts a round (mode 0) load whose result is stored under that same key.
     */
    public BitmapDrawable getRoundBitmapWithPlaceholder(String url, ImageView iv, int size, int resId) {
    	BitmapDrawable bmp = null;
    	if (url == null || iv == null || size < 0) {
    		return bmp;
    	}
    	String key = "round" + url + size;

        if (memoryCache != null && ((bmp = memoryCache.get(key)) != null)) {
    		Logger.logWarning("ManageCache", "getRoundBitmap mem: url = " + key);
            iv.setImageDrawable(bmp);
            return bmp;
        }
        
    	if (diskCache == null) {
            return bmp;
        } else {
        	// size doubles as the deviceDensity argument, so the placeholder is cached under resId
        	// followed by size.
        	BitmapDrawable oldDrawable = getSizedDrawable(resId, size);
        	if (oldDrawable != null) {
        		Logger.logWarning("ManageCache", "getHeadRoundBitmap mem: url = " + key);
                iv.setImageDrawable(oldDrawable);
        	}
        	Logger.logWarning("ManageCache", "AsyncTaskExecutor getRoundBitmap: url = " + url);
			ThreadPoolUtil.execute(new BitmapLoadTask(this, iv, size, 0), url);
        }

        return bmp;
	}
    
    /**
     * Same lookup as getRoundBitmapWithPlaceholder without a placeholder: the view keeps what it
     * shows until the round load finishes.
     */
    public BitmapDrawable getRoundBitmapAsync(String url, ImageView iv, int size) {
    	BitmapDrawable bmp = null;
    	if (url == null || iv == null || size < 0) {
    		return bmp;
    	}
    	String key = "round" + url + size;

    	if (memoryCache != null && ((bmp = memoryCache.get(key)) != null)) {
    		Logger.logWarning("ManageCache", "getRoundBitmap mem: url = " + key);
    		iv.setImageDrawable(bmp);
    		return bmp;
    	}

    	if (diskCache == null) {
    		return bmp;
    	} else {
    		Logger.logWarning("ManageCache", "AsyncTaskExecutor getRoundBitmap: url = " + url);
			ThreadPoolUtil.execute(new BitmapLoadTask(this, iv, size, 0), url);
    	}

    	return bmp;
    }
    
    public void reset() {
    }
    
    /**
     * Memory-only lookup by raw url; it never starts a load.
     */
    public Bitmap getCachedBitmap(String url) {
    	if (url == null) {
    		return null;
    	}
        Bitmap bitmap = null;
	    BitmapDrawable bmp = memoryCache.get(url);
	    if (bmp != null) {
	    	bitmap = bmp.getBitmap();
	    }
	    return bitmap;
    }
    
    /**
     * Prefers the cached rounded copy; otherwise rounds the plain url entry, caches it under the
     * round key for later calls and returns it. When neither is in memory it returns null and
     * loads nothing.
     */
    public Bitmap getLrcImage(String url, int size) {
		Bitmap roundedBitmap = null;
    	if (url == null || size < 0 || memoryCache == null) {
            return roundedBitmap;
        }
		String key = "round" + url + size;
		BitmapDrawable value = null;
		if ((value = memoryCache.get(key)) != null) {
			Logger.logWarning("ManageCache", "getLrcImage from mem: url = " + key);
			return value.getBitmap();
		} else if ((value = memoryCache.get(url)) != null) {
			roundedBitmap = BitmapUtil.toCircleBitmap(value.getBitmap(), size);
			
			if (roundedBitmap != null) {
				BitmapDrawable drawable = new BitmapDrawable(resources, roundedBitmap);
				memoryCache.put(key, drawable);
			}
		}
		return roundedBitmap;
    }
    
    /**
     * On a hit this returns the url itself, not a path. On a miss a DiskDownloadTask with width 0
     * and mode 2 decodes screen-sized and later hands the url and bitmap to the callback, and null
     * is returned.
     */
    public String getCachedPath(String url, ImageCacheCallback callback) {
    	if (memoryCache != null && memoryCache.get(url) != null) {
    		return url;
    	}
    	ThreadPoolUtil.execute(new DiskDownloadTask(this, callback, 0, 2), url);
    	return null;
    }
    
    /**
     * sizeType becomes the decode width: above 0 scales the file to that width, 0 decodes
     * screen-sized. The task runs in mode 0, so the callback receives the local file path rather
     * than the url.
     */
    public Bitmap getBitmapAsync(int sizeType, String url, ImageCacheCallback callback) {
    	if (url == null || sizeType < 0) {
    		return null;
    	}
    	if (memoryCache != null) {
    		BitmapDrawable drawable = memoryCache.get(url);
    		if (drawable != null) {
    			return drawable.getBitmap();
    		}
    	}
    	ThreadPoolUtil.execute(new DiskDownloadTask(this, callback, sizeType), url);
    	return null;
    }
    
    public BitmapDrawable loadBitmapWithCallback(String url, ImageView iv, LoadCallback callback) {
    	BitmapDrawable drawable = null;
    	if (url == null || iv == null) {
    		return drawable;
    	}

    	// Tagging the view with the url lets BitmapLoadTask skip its result if the view was reused
    	// for another url before the load ended.
    	iv.setTag(url);

    	if (memoryCache != null && ((drawable = memoryCache.get(url)) != null)) {
    		Logger.logWarning("ManageCache", "get bitmap from mem: url = " + url);
			Logger.logWarning("ManageCache", "getBitmap from mem: h = " + drawable.getBitmap().getHeight()+ "w "+drawable.getBitmap().getWidth());
			iv.setImageDrawable(drawable);
    		// On a memory hit the callback fires synchronously; otherwise it rides along as the
    		// task's second parameter and fires once the task is done.
    		if (callback != null) {
    			callback.onFinished();
    		}
	    	return drawable;
    	}
    	
    	if (diskCache == null) {
            return drawable;
        } else {
        	Logger.logWarning("ManageCache", "AsyncTaskExecutor bitmap from mem: url = " + url);
        	ThreadPoolUtil.execute(new BitmapLoadTask(this, iv, url), url, callback);
        }
    	return drawable;
    }
    
    public BitmapDrawable loadBitmap(String url, ImageView iv) {
    	return loadBitmapWithCallback(url, iv, null);
    }
    
    /**
     * Decodes the file at path sampled for the density and caches it under path+density, e.g.
     * "/a.jpg" with 2 gives "/a.jpg2"; returns null when memoryCache is null.
     */
    public Bitmap getBitmapBySize(String path, int deviceDensity) {
    	Bitmap bitmap = null;
    	if (deviceDensity <= 0) {
    		deviceDensity = PlaybackCore.getInstance().mediaIndex;
    	}
    	String url = path + deviceDensity;
	    
	    if (memoryCache != null) {
	    	BitmapDrawable bmp = memoryCache.get(url);
		    if (bmp != null) {
		    	Logger.logWarning("ManageCache", "get bitmap from mem: url = " + url);
		    	Logger.logWarning("ManageCache", "getBitmap from mem: h = " + bmp.getBitmap().getHeight()+ "w "+bmp.getBitmap().getWidth());
		    	bitmap = bmp.getBitmap();
		    } else {
		    	bitmap = BitmapUtil.decodeFileSampled(path, deviceDensity);
		    	if (bitmap != null) {
		    		memoryCache.put(url, new BitmapDrawable(resources, bitmap));
		    	}
		    }
	    }
	    return bitmap;
    }
    
    public Bitmap getScaledBitmap(int resId, int deviceDensity) {
    	Bitmap bitmap = null;
    	
    	if (deviceDensity <= 0) {
    		deviceDensity = PlaybackCore.getInstance().mediaIndex;
    	}
    	// Same key form as getSizedDrawable; a null decode is returned without being cached.
    	String url = "" + resId + deviceDensity;
    	BitmapDrawable drawable = memoryCache.get(url);
    	
    	if (drawable == null) {
    		bitmap = BitmapUtil.decodeSampledResource(resources, resId, deviceDensity);
    		if (bitmap != null) {
    			memoryCache.put(url, new BitmapDrawable(resources, bitmap));
    		}
    	} else {
    		bitmap = drawable.getBitmap();
    	}
    	
    	return bitmap;
    }
    
	public BitmapDrawable getResourceDrawable(int resId) {
		String key = resId + "Drawable";
		BitmapDrawable drawable = memoryCache.get(key);
    	if (drawable == null) {
    		// resId must name a bitmap resource, since the cast throws otherwise. Running out of
    		// memory empties the whole memory cache and returns null, leaving the next call to
    		// retry.
    		try{
    			drawable = (BitmapDrawable) resources.getDrawable(resId);
    		} catch(java.lang.OutOfMemoryError e) {
    			BitmapCache.getInstance().clearMemory();
    			return null;
    		}
    		
    		if (drawable != null) {
    			memoryCache.put(key, drawable);
    		} else {
    			drawable = null;
    		}
    	}
    	return drawable;
    }
    
	public String getFilePath(String url, ImageCacheCallback callback) {
		if (url == null) {
			return null;
		}
		BitmapDrawable value = null;
        if ((value = memoryCache.get(url)) != null) {
        	// The path uses the md5 of the url, the same naming the tasks use when they download.
        	String filePath = FileUtil.createFilePath(FileUtil.cacheDir, Md5Util.md5Hex(url), "");
        	return filePath;
        }
    	// On a miss a StoryTask downloads the url and reports url and path through onFileSaved,
    	// and null is returned.
    	ThreadPoolUtil.execute(new StoryTask(this, callback), url);
    	return null;
    }
	
	private void createDirs() {
		FileUtil.getOrCreateDir(FileUtil.cacheDir);
		FileUtil.getOrCreateDir(FileUtil.bufferDir);
	}

	public static BitmapCache getInstance() {
		return BitmapCacheHolder.instance;
	}
	
	/**
	 * Counts the bitmap's bytes, used by BitmapLruCache as each entry's size; before API 12 it is
	 * rowBytes times height, e.g. a 100x100 ARGB_8888 bitmap has 400-byte rows, giving 40000. A
	 * null drawable or bitmap counts as 0.
	 */
	@SuppressLint("NewApi")
	static int getDrawableSize(BitmapDrawable drawable) {
		if (drawable == null)
			return 0;
		Bitmap bitmap = drawable.getBitmap();
		
		if (bitmap == null)
			return 0;

		if (ApiLevel.isHoneycombMr1OrLater()) {
			return bitmap.getByteCount();
		} else {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}
	
	public void clearMemory() {
		// Each evicted entry passes through BitmapLruCache.entryRemoved.
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}
	
}
