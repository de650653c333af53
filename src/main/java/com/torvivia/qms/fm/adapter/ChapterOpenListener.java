/*
 * Handles a tap on one chapter row built by StoryListAdapter2.addChapterViews. It sets flagG when
 * the chapter's storyId equals PlaybackCore's currentStoryId. It then writes type index 4, the
 * topic's list position as topicIndex and the chapter's index within the topic's storyIds as
 * storyIndex, and starts NewStoryActivity.
 */
package com.torvivia.qms.fm.adapter;

import android.view.View;

import com.torvivia.qms.fm.activity.NewStoryActivity;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.ActivityNav;

class ChapterOpenListener implements View.OnClickListener {
    final int storyId;
    final StoryListAdapter2 adapter;
    final int topicIndex;
    final int chapterIndex;

    ChapterOpenListener(StoryListAdapter2 adapter, int storyId, int topicIndex, int chapterIndex) {
        this.adapter = adapter;
        this.storyId = storyId;
        this.topicIndex = topicIndex;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onClick(View view) {
        if (storyId == PlaybackCore.getInstance().currentStoryId)
            PlaybackCore.getInstance().flagG = true;

        PlaybackCore.getInstance().typeIndex = 4;
        // topicIndex and storyIndex together locate the chapter: the row in the topic list, then
        // the position in that topic's storyIds.
        PlaybackCore.getInstance().topicIndex = topicIndex;
        PlaybackCore.getInstance().storyIndex = chapterIndex;
        ActivityNav.startActivity(adapter.activity, NewStoryActivity.class);
    }
}
