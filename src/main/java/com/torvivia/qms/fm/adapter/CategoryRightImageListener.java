/*
 * Clicking a tag's right image stores typeIndex 10 and the right tag's index in PlaybackCore. It
 * then opens CategoryStory through ActivityNav using the adapter's activity and logs the index.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.CategoryStory;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class CategoryRightImageListener implements View.OnClickListener {

    final CategoryAdapter adapter;
	final int position;
	CategoryRightImageListener(CategoryAdapter adapter,int position) {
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
