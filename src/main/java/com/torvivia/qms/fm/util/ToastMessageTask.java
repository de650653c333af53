/*
 * A Runnable that shows a short toast with the stored text when run; ToastUtil posts it to the
 * main looper.
 */
package com.torvivia.qms.fm.util;

import android.content.Context;
import android.widget.Toast;

final class ToastMessageTask implements Runnable
{

	final Context context;
	final String message;

	ToastMessageTask(Context context, String text)
	{
		this.context = context;
		this.message = text;
	}

	@Override
	public void run()
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
