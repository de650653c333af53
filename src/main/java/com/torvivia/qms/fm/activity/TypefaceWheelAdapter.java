/*
 * Builds wheel items from a string array and draws each item's text in the sans-serif typeface.
 * Items are otherwise produced by ArrayWheelAdapter.
 */
package com.torvivia.qms.fm.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvivia.qms.fm.view.wheel.adapter.ArrayWheelAdapter;

public class TypefaceWheelAdapter extends ArrayWheelAdapter<String> {

	private int currentIndex;
	private int initialIndex;

	final EditUserInforActivity activity;

	public TypefaceWheelAdapter(EditUserInforActivity activity, Context context,
			String[] items, int initialIndex) {
		// The item array goes to ArrayWheelAdapter; initialIndex is only stored on this adapter.
		super(context, items);

		this.activity = activity;

		this.initialIndex = initialIndex;
	}

	@Override
	protected void configureTextView(TextView view) {
		// The superclass styling runs first, so the typeface set here overrides any it applied.
		super.configureTextView(view);

		view.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Records the index of the last item built before the superclass creates or reuses its
		// view.
		currentIndex = index;

		return super.getItem(index, convertView, parent);
	}

}
