/*
 * Handles a tap on a history row's title. It writes list type 7 and the row's index into the
 * shared PlaybackCore, sets flagG when the tapped story is already current, and then starts
 * NewStoryActivity from the adapter's activity. The story id is only compared and never stored;
 * only the type and index are written.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class HistoryItemClickListener implements View.OnClickListener {

    final int position;
    /**
     * Unboxed for the comparison in onClick, so it must not be null.
     */
    final Integer storyId;
    final HistoryRecommendAdapter owner;

    HistoryItemClickListener(HistoryRecommendAdapter owner, int position,
            Integer storyId) {
        this.owner = owner;
        this.position = position;
        this.storyId = storyId;
    }

    @Override
    public void onClick(View v) {

        PlaybackCore.getInstance().typeIndex = 7;

        PlaybackCore.getInstance().storyIndex = position;
        // flagG is set here, never cleared, and only when the tapped story is already
        // current.
        if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }

		ActivityNav.startActivity(owner.activity, NewStoryActivity.class);

        Logger.logWarning("HistoryRecommendAdapter", "onClick:" + position);

    }

}
