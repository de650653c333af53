/*
 * Bridges load events to a CategoryStory: both the start and the end of a load call loadMoreLatest
 * on the story.
 */
package com.torvivia.qms.fm.activity;

import com.torvivia.qms.fm.view.LoadListener;

/**
 * Both callbacks trigger the same loadMoreLatest call, so each load event asks the story for more
 * latest items.
 */
class CategoryStoryRefreshListener implements LoadListener {

	final CategoryStory story;

	CategoryStoryRefreshListener(CategoryStory story) {
		this.story = story;
	}

	@Override
	public void onLoadStart() {
		story.loadMoreLatest();
	}

	@Override
	public void onLoadEnd() {
		story.loadMoreLatest();
	}

}
