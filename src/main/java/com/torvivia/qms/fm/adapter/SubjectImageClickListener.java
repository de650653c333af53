/*
 * Handles a tap on a subject story's cover. It stores list type 3, or 12 when the adapter came
 * from a search, and writes the story's index into the shared PlaybackCore. It sets flagG when the
 * story is already current, then opens NewStoryActivity.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class SubjectImageClickListener implements View.OnClickListener {

	/**
	 * An index into the adapter's storyIds, already shifted one below the list position because of
	 * the header row.
	 */
	final int position;
    final Integer storyId;
    final SubjectAdapter owner;

    SubjectImageClickListener(SubjectAdapter owner, int position,
            Integer storyId) {
        this.owner = owner;
        this.position = position;
        this.storyId = storyId;
    }

	@Override
	public void onClick(View v) {
		if(!owner.fromSearch)
			PlaybackCore.getInstance().typeIndex=3;
		else
			PlaybackCore.getInstance().typeIndex=12;		
		PlaybackCore.getInstance().storyIndex = position;
		// flagG is set here, never cleared, and only when the tapped story is already
		// current.
		if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
		    PlaybackCore.getInstance().flagG = true;
		}
		
		ActivityNav.startActivity(owner.activity, NewStoryActivity.class);
		
		Logger.logWarning("GuessSubjectAdapter imgsub", "onClick:" + position);
	}

}
