package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

/**
 * Opens the story screen from a subject title. typeIndex is 11, and storyIndex is the index into
 * the adapter's ids, which is the row minus the header. Choosing the current story sets
 * flagG.
 */
class GuessSubjectTitleClickListener implements View.OnClickListener {

    final GuessSubjectAdapter adapter;
    final Integer storyId;
    final int position;

    GuessSubjectTitleClickListener(GuessSubjectAdapter adapter, Integer storyId, int position) {
        this.adapter = adapter;
        this.storyId = storyId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        PlaybackCore.getInstance().typeIndex = 11;
        PlaybackCore.getInstance().storyIndex = position;
        ActivityNav.startActivity(adapter.activity, NewStoryActivity.class);
        Logger.logWarning("GuessSubjectAdapter", "onClick:" + position);
    }
}
