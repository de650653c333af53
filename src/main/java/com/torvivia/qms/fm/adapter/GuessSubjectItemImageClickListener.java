/*
 * Handles a tap on a story cover in GuessSubjectHeaderAdapter. It writes typeIndex 5 and the index
 * into the adapter's id list to PlaybackCore, then starts NewStoryActivity from the adapter's
 * activity. It writes the same values as the title listener, so a tap on either part of a row has
 * the same effect; only the log tag differs.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class GuessSubjectItemImageClickListener implements View.OnClickListener {
    final GuessSubjectHeaderAdapter owner;

    final Integer storyId;
    final int position;

    GuessSubjectItemImageClickListener(GuessSubjectHeaderAdapter guessSubjectHeaderAdapter, Integer storyId,
            int position) {
        this.owner = guessSubjectHeaderAdapter;
        this.storyId = storyId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Sets flagG only on a match with the current story. It is never reset here.
        if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }

        PlaybackCore.getInstance().typeIndex = 5;
        PlaybackCore.getInstance().storyIndex = position;

        ActivityNav.startActivity(owner.activity, NewStoryActivity.class);

        Logger.logWarning("GuessSubjectAdapter imgsub", "onClick:" + position);
    }

}
