/*
 * An ImageView subclass with no added behaviour; both constructors pass straight to ImageView, the
 * second for inflation from XML.
 */
package com.torvivia.qms.fm.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's ImageView base.
 */
public class BaseImageView extends ImageView {
	public BaseImageView(Context context) {
		super(context);
	}

	public BaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
