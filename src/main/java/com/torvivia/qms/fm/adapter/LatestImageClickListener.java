package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

/**
 * This is the cover counterpart of LatestTitleClickListener, with the same typeIndex 2 and derived
 * index. Choosing the current story sets flagG. It logs under its own tag.
 */
class LatestImageClickListener implements View.OnClickListener {
    final LatestAdapter adapter;
    final Integer storyId;
    final int position;

    LatestImageClickListener(LatestAdapter adapter, Integer storyId, int position) {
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
        Logger.logWarning("LatestAdapter imgsub", "onClick:" + position);
    }
}
