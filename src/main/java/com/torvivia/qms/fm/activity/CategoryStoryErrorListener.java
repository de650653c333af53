/*
 * Bridges load events to a CategoryStory: both the start and the end of a load call
 * loadMoreHottest on the story.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.qms.fm.view.LoadListener;

/**
 * Both callbacks trigger the same loadMoreHottest call, so each load event asks the story for more
 * hottest items.
 */
class CategoryStoryErrorListener implements LoadListener {

	final CategoryStory story;

	CategoryStoryErrorListener(CategoryStory story) {
		this.story = story;
	}

	@Override
	public void onLoadStart() {
		story.loadMoreHottest();
	}

	@Override
	public void onLoadEnd() {
		story.loadMoreHottest();
	}

}
