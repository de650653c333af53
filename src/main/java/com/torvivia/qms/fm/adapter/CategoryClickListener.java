/*
 * Opens the CategoryStory screen for a tapped category. It first writes a type index of 10 and the
 * row position into the PlaybackCore singleton, then logs the position. The position is fixed when
 * the listener is built.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.CategoryStory;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class CategoryClickListener implements View.OnClickListener {
	CategoryClickListener(final CategoryAdapter adapter,final int position) {
		this.adapter = adapter;
		this.position=position;
	}

	final CategoryAdapter adapter;
	final int position;

	@Override
	public void onClick(View v) {

		PlaybackCore.getInstance().typeIndex = 10;
        PlaybackCore.getInstance().tagIndex=position;
		ActivityNav.startActivity(adapter.activity, CategoryStory.class);
		Logger.logWarning("CategoryStory", "onClick:"+position);
	}
}
