/*
 * Posts toast tasks to the front of the main looper's queue, so a toast can be asked for from any
 * thread and runs ahead of messages already waiting. Each method builds a new Handler and ignores
 * any exception.
 */
package com.torvivia.qms.fm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ToastUtil
{
	public static void showToast(Context context, String msg)
	{
		try
		{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postAtFrontOfQueue(new ToastStringTask(context, msg));
		}
		catch (Exception e)
		{
		}
	}

	public static void showToastRes(Context context, int resId)
	{
		try
		{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postAtFrontOfQueue(new ToastResIdTask(context, resId));
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * showToastNow and showToastResNow post in the same way as showToast and showToastRes, using
	 * separate task classes.
	 */
	public static void showToastNow(Context context, String msg)
	{
		try
		{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postAtFrontOfQueue(new ToastMessageTask(context, msg));
		}
		catch (Exception e)
		{
		}
	}

	public static void showToastResNow(Context context, int resId)
	{
		try
		{
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postAtFrontOfQueue(new ToastResMessageTask(context, resId));
		}
		catch (Exception e)
		{
		}
	}
}
