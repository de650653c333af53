package com.compat.view;

import android.view.View;

/**
 * Stand-in for a view-property compatibility helper (com.compat.view.ViewPropertyHelper): sets a
 * view's scale on the view itself.
 */
public final class ViewPropertyHelper {

	private ViewPropertyHelper() {
	}

	public static void setScaleX(View view, float scaleX) {
		view.setScaleX(scaleX);
	}

	public static void setScaleY(View view, float scaleY) {
		view.setScaleY(scaleY);
	}
}
