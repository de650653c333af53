/*
 * Relays download progress broadcasts to the owning DownloadApkTask's listener as message 212,
 * with the file name, total length and bytes done.
 */
package com.torvivia.net.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class DownloadProgressReceiver extends BroadcastReceiver {
	final DownloadApkTask owner;
	
	DownloadProgressReceiver(DownloadApkTask downloadApkTask) {
		this.owner = downloadApkTask;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String uri = intent.getStringExtra("download_file_uri");
		int length = intent.getIntExtra("download_file_length", 0);    
		int progress = intent.getIntExtra("download_file_progress", 0);
		// Broadcasts without a positive length are dropped, which also avoids a zero total.
		if (length > 0) {
			Message msg = new Message();
			msg.what = 212;
			// Keeps the text after the last slash, so "x/y/app.apk" becomes "app.apk".
			msg.obj = uri.substring(uri.lastIndexOf("/") + 1);    
			msg.arg1 = length;
			msg.arg2 = progress;
			owner.listener.onMessage(msg);
	    }
	}
}
