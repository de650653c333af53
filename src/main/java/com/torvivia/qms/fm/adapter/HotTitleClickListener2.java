/*
 * Handles a tap on a hot-list title. It sets PlaybackCore's typeIndex to 1 and storyIndex to the
 * row position, opens the story screen from the adapter's activity, then logs the position.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class HotTitleClickListener2 implements View.OnClickListener {
    final HotAdapter adapter;
    final Integer storyId;
    final int position;

    HotTitleClickListener2(HotAdapter adapter, Integer storyId, int position) {
        this.adapter = adapter;
        this.storyId = storyId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // flagG is set only when the tapped story is already the current one, and it is never
        // cleared here.
        if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        PlaybackCore.getInstance().typeIndex = 1;
        PlaybackCore.getInstance().storyIndex = position;
        ActivityNav.startActivity(adapter.activity, NewStoryActivity.class);
        Logger.logWarning("HotAdapter", "onClick:" + position);
    }
}
