/*
 * Opens the first story of a collapsed topic row in StoryListAdapter2. The captured story is the
 * one for the topic's first id, and flagG is set when its storyId equals currentStoryId. It then
 * writes type index 4, the row position as topicIndex and 0 as storyIndex, and starts
 * NewStoryActivity.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.net.json.objects.StoryItem2;
import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;

class CoverOpenStoryListener implements View.OnClickListener {
    final StoryItem2 story;
    final StoryListAdapter2 adapter;
    final int position;

    CoverOpenStoryListener(StoryListAdapter2 adapter, StoryItem2 story, int position) {
        this.adapter = adapter;
        this.story = story;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (story.storyId == PlaybackCore.getInstance().currentStoryId)
            PlaybackCore.getInstance().flagG = true;

        PlaybackCore.getInstance().typeIndex = 4;
        PlaybackCore.getInstance().topicIndex = position;
        PlaybackCore.getInstance().storyIndex = 0;
        ActivityNav.startActivity(adapter.activity, NewStoryActivity.class);
    }
}
