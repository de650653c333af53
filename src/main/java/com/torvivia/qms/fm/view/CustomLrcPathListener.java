/*
 * When a lyric download completes, this callback passes the downloaded file path to the wrapped
 * CustomLrc view through setLrcPath.
 */
package com.torvivia.qms.fm.view;

import com.torvivia.qms.fm.cache.LrcCallback;

class CustomLrcPathListener extends LrcCallback {
	final CustomLrc lrcView;

	CustomLrcPathListener(CustomLrc lrc) {
		super();
		this.lrcView = lrc;
	}

	@Override
	public void onLrcDownloaded(String downloadPath, String url) {
		this.lrcView.setLrcPath(downloadPath);
	}

}
