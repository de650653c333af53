/*
 * A Runnable that shows a short toast from the stored string resource id when run; ToastUtil posts
 * it to the main looper.
 */
package com.torvivia.qms.fm.util;

import android.content.Context;
import android.widget.Toast;

final class ToastResIdTask implements Runnable
{

	final Context context;
	final int resId;

	ToastResIdTask(Context context, int resId)
	{
		this.context = context;
		this.resId = resId;
	}

	@Override
	public void run()
	{
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
