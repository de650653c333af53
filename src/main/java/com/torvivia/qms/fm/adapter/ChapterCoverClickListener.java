/*
 * Handles a tap on a story row's cover in ChapterListAdapter. It sets flagG on PlaybackCore when
 * the row's id equals currentStoryId, writes type index 2 and the story's read position as
 * storyIndex, then starts NewStoryActivity from the adapter's activity. ChapterTitleClickListener
 * behaves identically.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;

class ChapterCoverClickListener implements View.OnClickListener {
    final Integer topicId;
    final int readPosition;
    final ChapterListAdapter adapter;

    ChapterCoverClickListener(ChapterListAdapter adapter, Integer topicId, int readPosition) {
        this.adapter = adapter;
        this.topicId = topicId;
        this.readPosition = readPosition;
    }

    @Override
    public void onClick(View view) {
        // Sets flagG only when this row's id matches the story PlaybackCore holds as current. The
        // selection fields are written before the activity is started.
        if (topicId == PlaybackCore.getInstance().currentStoryId)
            PlaybackCore.getInstance().flagG = true;
        PlaybackCore.getInstance().typeIndex = 2;
        PlaybackCore.getInstance().storyIndex = readPosition;
        ActivityNav.startActivity(adapter.activity, NewStoryActivity.class);
    }
}
