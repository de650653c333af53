package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;

/**
 * Opens the story screen for a hot-list row. typeIndex 1 marks the hot list and storyIndex is the
 * row position. Choosing the story that is already current sets flagG.
 */
class HotImageClickListener implements View.OnClickListener {
    final HotAdapter adapter;
    final Integer storyId;
    final int position;

    HotImageClickListener(HotAdapter adapter, Integer storyId, int position) {
        this.adapter = adapter;
        this.storyId = storyId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        PlaybackCore.getInstance().typeIndex = 1;
        PlaybackCore.getInstance().storyIndex = position;
        ActivityNav.startActivity(adapter.activity, NewStoryActivity.class);
    }
}
