package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for the arc menu library's view (com.capricorn.ArcMenu): a round button in the bottom
 * left corner; tapping it shows (or hides) the added items on a quarter arc above and to its right.
 * Tapping an item hides the items and calls that item's listener.
 */
public class ArcMenu extends ViewGroup {

	/**
	 * Angles, item size and radius are fixed here; unlike capricorn's ArcMenu, this never reads
	 * fromDegrees, toDegrees or childSize from attrs.
	 */
	private static final float FROM_DEGREES = 270f;
	private static final float TO_DEGREES = 360f;

	private final ImageView control;
	private final int childSize;
	private final int radius;
	private int itemCount;
	private boolean expanded;

	public ArcMenu(Context context) {
		this(context, null);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		childSize = (int) (48 * density);
		radius = (int) (100 * density);
		control = new ImageView(context);
		control.setImageResource(android.R.drawable.ic_input_add);
		control.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpanded(!expanded);
			}
		});
		addView(control);
	}

	public void addItem(View item, final OnClickListener listener) {
		item.setVisibility(expanded ? VISIBLE : GONE);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setExpanded(false);
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		addView(item);
		itemCount++;
	}

	private void setExpanded(boolean expand) {
		expanded = expand;
		for (int i = 1; i < getChildCount(); i++) {
			// Items just appear or vanish here; capricorn's ArcMenu animates them out along the
			// arc and back.
			getChildAt(i).setVisibility(expand ? VISIBLE : GONE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
		int size = radius + childSize;
		setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = b - t - getPaddingBottom() - childSize;
		control.layout(left, top, left + childSize, top + childSize);
		float step = itemCount > 1 ? (TO_DEGREES - FROM_DEGREES) / (itemCount - 1) : 0f;
		for (int i = 1; i < getChildCount(); i++) {
			double angle = Math.toRadians(FROM_DEGREES + step * (i - 1));
			int x = left + (int) Math.round(radius * Math.cos(angle));
			int y = top + (int) Math.round(radius * Math.sin(angle));
			getChildAt(i).layout(x, y, x + childSize, y + childSize);
		}
	}
}
