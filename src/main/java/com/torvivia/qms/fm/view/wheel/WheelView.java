/*
 * Keeps an adapter and a current index, and rebuilds its five child rows from them whenever either
 * changes. The touch handler turns vertical finger travel into whole-row steps, moves the current
 * index through setCurrentItem, and calls the registered listeners around a drag.
 */
package com.torvivia.qms.fm.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivia.qms.fm.view.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item in the middle, two more above and below. Dragging
 * up or down turns it one item per row height; the scrolling listeners hear when a drag that
 * turned it starts and ends.
 */
public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> adapter;
	private int currentItem = 0;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private float lastTouchY;
	private boolean scrolling = false;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		adapter = viewAdapter;
		// A new adapter always starts at its first item.
		currentItem = 0;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// The index is clamped to the adapter's range: 7 with five items becomes 4, and -2 becomes
		// 0.
		currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		rebuild();
	}

	/** Adds a scrolling listener. */
	public void a(OnWheelScrollListener listener) {
		// Duplicates are not checked, so a listener added twice is called twice.
		scrollingListeners.add(listener);
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int half = VISIBLE_ITEMS / 2;
		// Rows run from currentItem - 2 to currentItem + 2 and are built anew each time with no
		// view reuse; rows other than the current one are greyed.
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View item = adapter.getItem(i, null, this);
			if (item == null) {
				// a blank row keeps the current item in the middle at the ends of the list
				item = adapter.getItem(currentItem, null, this);
				item.setVisibility(INVISIBLE);
			} else if (i != currentItem && item instanceof TextView) {
				((TextView) item).setTextColor(Color.LTGRAY);
			}
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Keeps the parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// The row height comes from the first child; 1 is used before layout so the division
			// is never by zero.
			int rowHeight = getChildCount() > 0 && getChildAt(0).getHeight() > 0 ? getChildAt(0).getHeight() : 1;
			// Dragging up moves to later items. For example, 130 px up with 60 px rows gives 2
			// steps, and lastTouchY moves 120 px so the 10 px left over counts toward the next
			// step.
			int steps = (int) ((lastTouchY - event.getY()) / rowHeight);
			if (steps != 0) {
				if (!scrolling) {
					scrolling = true;
					for (OnWheelScrollListener l : scrollingListeners) {
						l.onScrollingStarted(this);
					}
				}
				lastTouchY -= steps * rowHeight;
				setCurrentItem(currentItem + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap, or a drag shorter than one row, never started, so it reports nothing.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
