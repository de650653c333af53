/*
 * Wraps an array as the items a WheelView shows: it reports the array's length and builds a
 * styled, centred TextView holding String.valueOf of each element.
 */
package com.torvivia.qms.fm.view.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a WheelView from an array, each shown as one line of text.
 */
public class ArrayWheelAdapter<T> {

	protected Context context;
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/**
	 * The view of item index; convertView is reused when it is a TextView.
	 */
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Returns null for an index out of range; WheelView uses that to pad its ends with blank
		// rows.
		if (index < 0 || index >= items.length) {
			return null;
		}
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		configureTextView(view);
		view.setText(String.valueOf(items[index]));
		return view;
	}

	/**
	 * Subclasses can override this to restyle every row.
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(Color.DKGRAY);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setSingleLine();
		// 8 dp is converted to pixels for the screen, 16 px at density 2, and applied above and
		// below the text.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
		view.setPadding(0, padding, 0, padding);
	}
}
