package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the pull-to-refresh stand-in (the library's loading indicator): a state line and a
 * "last updated" line, shown above or below the list while it is pulled or refreshing.
 */
class LoadingLayout extends LinearLayout {

	private final TextView stateText;
	private final TextView updatedText;

	LoadingLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		stateText = new TextView(context);
		updatedText = new TextView(context);
		updatedText.setVisibility(GONE);
		addView(stateText);
		addView(updatedText);
		setVisibility(GONE);
	}

	void setLastUpdatedLabel(CharSequence label) {
		updatedText.setText(label);
		updatedText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
	}

	void show(CharSequence state) {
		stateText.setText(state);
		setVisibility(VISIBLE);
	}

	void hide() {
		setVisibility(GONE);
	}
}
