/*
 * Handles a tap on a subject story's title. It stores list type 3, or 12 when the owning adapter
 * was built for search results, and writes the story's index into the shared PlaybackCore. It sets
 * flagG when that story is already current, then starts NewStoryActivity from the adapter's
 * activity.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class SubjectItemClickListener implements View.OnClickListener {

    final int position;
    final Integer storyId;
    final SubjectAdapter owner;

    SubjectItemClickListener(SubjectAdapter owner, int position,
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
		// This index points into the adapter's storyIds and is one less than the tapped list
		// position because of the header row.
		PlaybackCore.getInstance().storyIndex = position;
		// flagG is set here, never cleared. It turns true when the tapped
		// story is already the current one.
		if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
		    PlaybackCore.getInstance().flagG = true;
		}

		ActivityNav.startActivity(owner.activity, NewStoryActivity.class);

		Logger.logWarning("GuessSubjectAdapter", "onClick:" + position);
	}
}
