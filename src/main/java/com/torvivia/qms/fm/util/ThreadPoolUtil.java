/*
 * Starts AsyncTasks on one shared bounded executor from API 11 on, or through the framework's own
 * execute before that, and returns null instead of the task when starting throws.
 */
package com.torvivia.qms.fm.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAX_POOL_SIZE = 2 * CORE_POOL_SIZE;
	private static final int KEEP_ALIVE_SECONDS = 1;
	private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
	private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<Runnable>(
			MAX_POOL_SIZE);
	private static final ThreadFactory THREAD_FACTORY = new NamedThreadFactory();
	/**
	 * With 5 core threads, a 10-slot queue and at most 10 threads, 20 tasks can be in flight: the
	 * first 5 start core threads, the next 10 wait in the queue, the next 5 add threads and the
	 * 21st is rejected. Threads beyond the core 5 end after 1 s idle.
	 */
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, KEEP_ALIVE_UNIT,
			WORK_QUEUE, THREAD_FACTORY);

	@SuppressLint("NewApi")
	public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
			AsyncTask<Params, Progress, Result> asyncTask, Params... params) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				asyncTask.executeOnExecutor(EXECUTOR, params);
			} else {
				asyncTask.execute(params);
			}
		} catch (RejectedExecutionException e) {
			// Rejection, or any other exception such as starting a task twice, returns null, so
			// callers must check the result.
			asyncTask = null;
		} catch (Exception e) {
			asyncTask = null;
		}
		return asyncTask;
	}
}
