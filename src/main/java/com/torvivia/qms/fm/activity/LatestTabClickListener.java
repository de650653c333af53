package com.torvivia.qms.fm.activity;

import android.view.View;
import android.widget.Button;

import com.torvivia.qms.fm.util.StatisticsUtil;

class LatestTabClickListener implements View.OnClickListener {

	final CategoryStory story;
	final Button latestButton;
	final Button hottestButton;

	LatestTabClickListener(CategoryStory story, Button latestButton,
			Button hottestButton) {
		this.story = story;
		this.latestButton = latestButton;
		this.hottestButton = hottestButton;
	}

	@Override
	public void onClick(View v) {
		// Ends the logged event, shows and reloads list type 1, then marks the latest button selected
		// and the hottest one not.
		StatisticsUtil.endEventLogged(story, "category_latest");
		story.setCurrentType(1);
		story.updateList(1);

		latestButton.setSelected(true);
		hottestButton.setSelected(false);
	}

}
