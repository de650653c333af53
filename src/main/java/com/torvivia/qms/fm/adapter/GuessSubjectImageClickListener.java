/*
 * Handles a tap on a story image in a GuessSubjectAdapter row. It writes typeIndex 11 and the
 * row's position into the shared PlaybackCore singleton, then starts NewStoryActivity from the
 * adapter's activity and logs the position. The id and position are fixed when the listener is
 * built, so a recycled row needs a fresh listener to report its new story.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class GuessSubjectImageClickListener implements View.OnClickListener {
    final GuessSubjectAdapter owner;

    final Integer storyId;
    final int position;

    GuessSubjectImageClickListener(GuessSubjectAdapter guessSubjectAdapter, Integer storyId, int position) {
        this.owner = guessSubjectAdapter;
        this.storyId = storyId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Sets flagG only when the id matches the current story. This class never
        // clears it.
        if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }

        PlaybackCore.getInstance().typeIndex = 11;
        PlaybackCore.getInstance().storyIndex = position;

        ActivityNav.startActivity(owner.activity, NewStoryActivity.class);

        Logger.logWarning("GuessSubjectAdapter imgsub", "onClick:" + position);
    }

}
