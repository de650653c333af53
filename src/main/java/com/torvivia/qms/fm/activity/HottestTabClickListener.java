package com.torvivia.qms.fm.activity;

import android.view.View;
import android.widget.Button;

import com.torvivia.qms.fm.util.StatisticsUtil;

class HottestTabClickListener implements View.OnClickListener {

	final CategoryStory story;
	final Button latestButton;
	final Button hottestButton;

	HottestTabClickListener(CategoryStory story, Button latestButton,
			Button hottestButton) {
		this.story = story;
		this.latestButton = latestButton;
		this.hottestButton = hottestButton;
	}

	@Override
	public void onClick(View v) {
		// Ends the logged event, shows and reloads list type 0, then marks the hottest button selected
		// and the latest one not.
		StatisticsUtil.endEventLogged(story, "category_hottest");
		story.setCurrentType(0);
		story.updateList(0);

		latestButton.setSelected(false);
		hottestButton.setSelected(true);
	}

}
