package com.torvivia.qms.fm.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

//A ThreadFactory to give threads a better name
class NamedThreadFactory implements ThreadFactory {
	/**
	 * Numbering starts at 1 (AsyncTask #1, #2, …). The counter is atomic because several threads
	 * may create workers.
	 */
	private final AtomicInteger threadCounter = new AtomicInteger(1);

	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "AsyncTask #" + threadCounter.getAndIncrement());
	}
}
