/*
 * Hides ShareStoryActivity's progress bar on every load result and sets the cover bitmap only when
 * the URL is not blank; saved-file events are ignored.
 */
package com.torvivia.qms.fm.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.torvivia.qms.fm.imagecache.ImageCacheCallback;
import com.torvivia.qms.fm.util.StringUtil;

/**
 * 封面加载回调，用于更新封面图片
 */
class ShareStoryImageListener implements ImageCacheCallback {
	final ShareStoryActivity activity;
	
	ShareStoryImageListener(ShareStoryActivity act) {
		activity = act;
	}
	
	@Override
	public void onImageLoaded(String url, Bitmap bitmap) {
		// 加载完成
		activity.progressBar.setVisibility(View.GONE);
		
		// A blank URL leaves the current cover in place, though the progress bar is already
		// hidden.
		if (!StringUtil.isBlank(url)) {
			activity.coverImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onFileSaved(String url, String path) {
		
	}
}
