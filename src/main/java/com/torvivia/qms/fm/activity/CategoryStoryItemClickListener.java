/*
 * Receives item clicks from a CategoryStory list; onItemClick performs no action, so taps change
 * nothing here.
 */
package com.torvivia.qms.fm.activity;

import android.view.View;
import android.widget.AdapterView;

class CategoryStoryItemClickListener implements AdapterView.OnItemClickListener {

	final CategoryStory story;

	CategoryStoryItemClickListener(CategoryStory story) {
		this.story = story;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
