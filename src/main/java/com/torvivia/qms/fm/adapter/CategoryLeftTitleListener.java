/*
 * Clicking a tag's left title does the same as clicking its left image. It sets PlaybackCore's
 * typeIndex to 10 and tagIndex to the tag index, starts CategoryStory from the adapter's activity
 * and logs the index.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.CategoryStory;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class CategoryLeftTitleListener implements View.OnClickListener {
    final CategoryAdapter adapter;
	final int position;
	CategoryLeftTitleListener(CategoryAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		PlaybackCore.getInstance().typeIndex = 10;
		PlaybackCore.getInstance().tagIndex = position;
		ActivityNav.startActivity(adapter.activity, CategoryStory.class);

		Logger.logWarning("CategoryStory", "onClick:" + position);
	}

}
