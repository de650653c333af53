/*
 * Responds to a tap on a recommended story's cover. It writes typeIndex 6 and the row position to
 * PlaybackCore, starts NewStoryActivity from the adapter's activity, and logs under its own tag.
 * The values match those of RecommendSubjectClickListener, so title and cover taps lead to the
 * same screen state.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

class RecommendSubjectImageClickListener implements View.OnClickListener {
    final RecommendSubjectAdapter owner;

    final Integer storyId;
    final int position;

    RecommendSubjectImageClickListener(RecommendSubjectAdapter recommendSubjectAdapter, Integer storyId, int position) {
        this.owner = recommendSubjectAdapter;
        this.storyId = storyId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Sets flagG only on a match with the current story. It is never reset here.
        if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }

        PlaybackCore.getInstance().typeIndex = 6;
        PlaybackCore.getInstance().storyIndex = position;

        ActivityNav.startActivity(owner.activity, NewStoryActivity.class);

        Logger.logWarning("RecommendSubjectAdapter imgsub", "onClick:" + position);
    }

}
