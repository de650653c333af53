package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

/**
 * Click handler for a cover image in TagCategoryAdapter. It writes the selection into PlaybackCore
 * and then opens NewStoryActivity.
 */
class TagCategoryImageClickListener implements View.OnClickListener {
    final TagCategoryAdapter owner;

    final Integer storyId;
    final int position;

    TagCategoryImageClickListener(TagCategoryAdapter tagCategoryAdapter, Integer storyId, int position) {
        this.owner = tagCategoryAdapter;
        this.storyId = storyId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Sets flagG only on a match with the current story. It is never reset here.
        if (storyId.intValue() == PlaybackCore.getInstance().currentStoryId) {
            PlaybackCore.getInstance().flagG = true;
        }
        // Writes the same three values as TagCategoryClickListener: typeIndex 10, the position,
        // and tagHotLatestIndex 0 (the hottest list).
        PlaybackCore.getInstance().typeIndex = 10;
        PlaybackCore.getInstance().storyIndex = position;
        PlaybackCore.getInstance().tagHotLatestIndex = 0;

        ActivityNav.startActivity(owner.activity, NewStoryActivity.class);

        Logger.logWarning("TagCategoryAdapter imgsub", "onClick:" + position);
    }

}
