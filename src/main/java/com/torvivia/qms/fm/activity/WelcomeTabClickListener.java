/*
 * On click, sends WelcomeActivity to the page stored in the view's tag and moves the dots
 * indicator to match.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;

class WelcomeTabClickListener implements View.OnClickListener {
	final WelcomeActivity activity;
	
	WelcomeTabClickListener(WelcomeActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be an Integer; a null tag throws on unboxing and any other type throws
		// ClassCastException.
		int position = (Integer) v.getTag();
		this.activity.goToPage(position);
		this.activity.updateDots(position);
	}
}
