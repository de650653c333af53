package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.data.PlaybackCore;

/**
 * Records a topic selection on PlaybackCore without navigating. It writes type index 4, the
 * topic's list position as topicIndex and 0 as storyIndex. StoryListAdapter2 attaches it to the
 * cover of the first, expanded row.
 */
class TitleClickListener implements View.OnClickListener {
    final StoryListAdapter2 adapter;
    final int position;

    TitleClickListener(StoryListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PlaybackCore.getInstance().typeIndex = 4;
        PlaybackCore.getInstance().topicIndex = position;
        PlaybackCore.getInstance().storyIndex = 0;
    }
}
