/*
 * Clicking a tag's left image writes typeIndex 10 and this tag's index into the shared
 * PlaybackCore fields, then starts CategoryStory from the adapter's activity through ActivityNav.
 * The click is logged at warning level.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.CategoryStory;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class CategoryLeftImageListener implements View.OnClickListener {
    final CategoryAdapter adapter;
	final int position;
	CategoryLeftImageListener(CategoryAdapter adapter, int position) {
	    this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		// These shared fields are set before the activity is started.
		PlaybackCore.getInstance().typeIndex = 10;
		PlaybackCore.getInstance().tagIndex = position;
		ActivityNav.startActivity(adapter.activity, CategoryStory.class);

		Logger.logWarning("CategoryStory", "onClick:" + position);
	}

}
