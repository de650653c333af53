/*
 * Hands every message this Android Handler receives on to the NetPlayer worker's handleMessage.
 */
package com.torvivia.net.upload;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {
	final NetPlayer worker;

	UploadHandler(NetPlayer worker){
		this.worker = worker;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		worker.handleMessage(msg);
	}
}
