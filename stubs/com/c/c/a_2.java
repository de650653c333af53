package com.c.c;

import android.view.View;

/**
 * Stand-in for a view-property compatibility helper, under the obfuscated name the app uses
 * (com.c.c.a_2): sets and reads a view's vertical translation.
 */
public final class a_2 {

	private a_2() {
	}

	/** The view's translationY. */
	public static float a(View view) {
		return view.getTranslationY();
	}

	/** Sets the view's translationY. */
	public static void e(View view, float translationY) {
		view.setTranslationY(translationY);
	}
}
