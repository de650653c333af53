package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;
import com.torvivia.qms.fm.util.Logger;

/**
 * Click handler for a story title in TagCategoryAdapter. It writes the selection into PlaybackCore
 * and then opens NewStoryActivity.
 */
class TagCategoryClickListener implements View.OnClickListener {
    final TagCategoryAdapter owner;

    final Integer storyId;
    final int position;

    TagCategoryClickListener(TagCategoryAdapter tagCategoryAdapter, Integer storyId, int position) {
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

        PlaybackCore.getInstance().typeIndex = 10;
        PlaybackCore.getInstance().storyIndex = position;

        // This listener and the image listener both always write 0 (hottest) here, alongside typeIndex 10.
        PlaybackCore.getInstance().tagHotLatestIndex = 0;

        ActivityNav.startActivity(owner.activity, NewStoryActivity.class);

        Logger.logWarning("TagCategoryAdapter", "onClick:" + position);
    }

}
