/*
 * Static helpers for Android views. Text and visibility setters skip null targets. Image and
 * background setters ignore exceptions and, on OutOfMemoryError, clear BitmapCache's memory
 * instead of letting the error propagate. Teardown helpers detach drawables from views and can
 * recycle their bitmaps. The application context and strings come from the App singleton.
 */
package com.torvivia.qms.fm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivia.qms.fm.App;
import com.torvivia.qms.fm.imagecache.BitmapCache;

public class ResUtil
{
	private static final String TAG = "ResUtil";

	public static String getString2(int nResId)
	{
		return App.getInstance().getString(nResId);
	}

	public static void setViewVisibility(Activity activity, int nViewId,
			int nViewState)
	{
		// Does nothing when the activity is null or holds no view with that id.
		if (activity != null && activity.findViewById(nViewId) != null)
			activity.findViewById(nViewId).setVisibility(nViewState);
	}

	public static void setTextById(Activity activity, int nViewId, String text)
	{
		// The found view is cast to TextView; a different view type throws ClassCastException,
		// which is not caught here.
		if (activity != null && (TextView) activity.findViewById(nViewId) != null)
			((TextView) activity.findViewById(nViewId)).setText(text);
	}

	public static void setText2(TextView view, String text)
	{
		if (view != null)
			view.setText(text);
	}

	public static void setBackgroundRes(View view, int resId)
	{
		// Ordinary exceptions are ignored. An OutOfMemoryError from loading the resource is
		// logged, and the bitmap cache memory is cleared so later loads have room.
		try
		{
			view.setBackgroundResource(resId);
		}
		catch (Exception e0)
		{
		}
		catch (OutOfMemoryError e2)
		{
			Logger.logWarning(TAG, "setImageBitmap OutOfMemoryError");
			BitmapCache.getInstance().clearMemory();
		}
	}

	public static void setImageRes(View view, int resId)
	{
		if (view != null)
		{
			// A view that is not an ImageView throws ClassCastException, which the catch below
			// ignores.
			try
			{
				((ImageView) view).setImageResource(resId);
			}
			catch (Exception e0)
			{
			}
			catch (OutOfMemoryError e2)
			{
				Logger.logWarning(TAG, "setImageBitmap OutOfMemoryError");
				BitmapCache.getInstance().clearMemory();
			}
		}
	}

	public static void setImageBitmap2(View view, Bitmap bmp)
	{
		// Both the view and the bitmap must be non-null; otherwise nothing happens.
		if (view != null && bmp != null)
		{
			try
			{
				((ImageView) view).setImageBitmap(bmp);
			}
			catch (Exception e0)
			{
			}
			catch (OutOfMemoryError e2)
			{
				Logger.logWarning(TAG, "setImageBitmap OutOfMemoryError");
				BitmapCache.getInstance().clearMemory();
			}
		}
	}

	/**
	 * @param activity
	 * @param rawId
	 *            raw/下的ID
	 * @param view
	 *            目标view
	 * 
	 */
	public static void setBackgroundFromRaw(Activity activity, int rawId,
			View view)
	{
		if (activity != null && view != null)
		{
			try
			{
				// The raw resource stream is decoded into a BitmapDrawable and set as the view's
				// background. It gets the same exception and memory handling as the other setters.
				BitmapDrawable bd = new BitmapDrawable(activity.getResources()
						.openRawResource(rawId));
				view.setBackgroundDrawable(bd);
			}
			catch (Exception e0)
			{
			}
			catch (OutOfMemoryError e2)
			{
				Logger.logWarning(TAG, "setImageBitmap OutOfMemoryError");
				BitmapCache.getInstance().clearMemory();
			}
		}
	}

	public static void recycleBackgroundById(View root, int resId,
			boolean isRecycle)
	{
		if (root != null)
		{
			View view = root.findViewById(resId);
			if (view != null)
			{
				// ImageViews lose their foreground drawable; any other view loses its background.
				if (view instanceof ImageView)
					recycleImage((ImageView) view, isRecycle);
				else
					recycleBackground(view, isRecycle);
			}
		}
	}

	public static void recycleBackground(View bgView, boolean isRecycle)
	{
		if (bgView != null)
		{
			try
			{
				Drawable drawable = bgView.getBackground();
				// The background is removed before any recycle, so the view never draws a recycled
				// bitmap. The callback is then cleared so the drawable stops referring to the
				// view. Non-bitmap backgrounds are only removed.
				bgView.setBackgroundResource(0);
				if (drawable instanceof BitmapDrawable)
				{
					BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

					bgView.setBackgroundResource(0);
					if (bitmapDrawable != null)
					{
						if (isRecycle)
						{
							bitmapDrawable.getBitmap().recycle();
						}
						bitmapDrawable.setCallback(null);
					}
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void resetBackgroundColor(View v, int color)
	{
		if (v != null)
		{
			try
			{
				Drawable background = v.getBackground();
				v.setBackgroundResource(0);
				v.setBackgroundColor(color);
				// Unlike recycleBackground, a previous bitmap background is always recycled, with
				// no isRecycle switch. So that bitmap must not still be in use by another view.
				if (background instanceof BitmapDrawable)
				{
					BitmapDrawable bitmapDrawable = (BitmapDrawable) background;
					bitmapDrawable.getBitmap().recycle();
					bitmapDrawable.setCallback(null);
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void recycleImage(ImageView ivView, boolean isRecycle)
	{
		if (ivView != null)
		{
			try
			{
				Drawable drawable = ivView.getDrawable();
				// State-list drawables are detached and unhooked but never recycled. Bitmap
				// drawables are recycled only when isRecycle is true. Other drawable types stay
				// attached.
				if (drawable instanceof StateListDrawable)
				{
					StateListDrawable stateList = (StateListDrawable) drawable;
					ivView.setImageDrawable(null);
					if (stateList != null)
					{
						stateList.setCallback(null);
					}
				}
				else if (drawable instanceof BitmapDrawable)
				{
					BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
					ivView.setImageDrawable(null);
					if (bitmapDrawable != null)
					{
						if (isRecycle)
						{
							bitmapDrawable.getBitmap().recycle();
						}
						bitmapDrawable.setCallback(null);
					}
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	public static void setVisibility2(View view, int state)
	{
		if (view != null)
			view.setVisibility(state);
	}

	public static void setTextColorRes(TextView view, int resId)
	{
		if (view != null)
		{
			// Resolves the color resource through the application context, not the view's own
			// context.
			int color = getAppContext().getResources().getColor(resId);
			view.setTextColor(color);
		}
	}

	public static void setBackgroundColorRes(View view, int resId)
	{
		if (view != null)
		{
			int color = getAppContext().getResources().getColor(resId);
			view.setBackgroundColor(color);
		}
	}

	public static Context getAppContext()
	{
		return App.getInstance().getApplicationContext();
	}

	public static void unbindDrawables(View view)
	{
		Logger.logDebug(TAG, "unbindDrawables");
		// Clears background callbacks depth-first, then empties each group. AdapterViews are
		// skipped because their removeAllViews throws UnsupportedOperationException. The view must
		// be non-null.
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				unbindDrawables(((ViewGroup) view).getChildAt(i));

			try
			{
				if (!(view instanceof AdapterView))
					((ViewGroup) view).removeAllViews();
			}
			catch (Exception e)
			{
				Logger.logDebug("Ignore Exception in unbindDrawables", e);
			}
		}

	}
}
