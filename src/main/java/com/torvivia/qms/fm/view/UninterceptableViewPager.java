/*
 * A ViewPager that asks its parent to stop intercepting once it takes a touch gesture. It also
 * sizes its own height to its tallest child.
 */
package com.torvivia.qms.fm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvivia.qms.fm.R;

public class UninterceptableViewPager extends ViewPager {
	private float styleFloat = 0f;
	private int styleInt = -1;

	public UninterceptableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageViewEx);
		// Reads indexes 0 and 1 of the ImageViewEx styleable, using 0 and -1 when they are absent.
		styleFloat = typedArray.getFloat(0, 0f);
		styleInt = typedArray.getInt(1, -1);
		typedArray.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The parent is told to keep out only when the pager claims the event, so gestures the
		// pager ignores can still reach the parent.
		boolean result = super.onInterceptTouchEvent(ev);
		if (result) {
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = super.onTouchEvent(ev);
		if (result) {
			this.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured with an unspecified height, and the largest result becomes the
		// pager's exact height. For example, children of 120 and 200 px give 200; with no children
		// the height is 0.
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			if (h > height) {
				height = h;
			}
		}

		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
