/*
 * A Runnable that calls the NetPlayer worker's execute when run.
 */
package com.torvivia.net.upload;

class UploadRunnable implements Runnable {
	final NetPlayer worker;
	
	UploadRunnable(NetPlayer worker){
		this.worker = worker;
	}

	@Override
	public void run() {
		worker.execute();
	}

}
