/*
 * Handles a tap on a cover in HotStoryAdapter. It sets flagG when the row's id equals
 * PlaybackCore's currentStoryId, writes type index 1 and the row's list position as storyIndex,
 * then starts NewStoryActivity. HotTitleClickListener does the same and also logs a line.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;

class HotCoverClickListener implements View.OnClickListener {
    final HotStoryAdapter adapter;
    final Integer topicId;
    final int position;

    HotCoverClickListener(HotStoryAdapter adapter, Integer topicId, int position) {
        this.adapter = adapter;
        this.topicId = topicId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (topicId == PlaybackCore.getInstance().currentStoryId)
            PlaybackCore.getInstance().flagG = true;
        PlaybackCore.getInstance().typeIndex = 1;
        PlaybackCore.getInstance().storyIndex = position;
        ActivityNav.startActivity(adapter.activity, NewStoryActivity.class);
    }
}
