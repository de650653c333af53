package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

/**
 * Opens the story screen from a latest-list title. typeIndex is 2, and storyIndex is the index
 * LatestAdapter derived from the nearest header above, not the raw row. Choosing the current story sets
 * flagG.
 */
class LatestTitleClickListener implements View.OnClickListener {
    final LatestAdapter adapter;
    final Integer storyId;
    final int position;

    LatestTitleClickListener(LatestAdapter adapter, Integer storyId, int position) {
        this.adapter = adapter;
        this.storyId = storyId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        PlaybackCore.getInstance().typeIndex = 2;
        PlaybackCore.getInstance().storyIndex = position;
        ActivityNav.startActivity(adapter.activity, NewStoryActivity.class);
        Logger.logWarning("LatestAdapter", "onClick:" + position);
    }
}
