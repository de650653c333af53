/*
 * Opens a story when a row of the user-works list is tapped.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.TaStoryInfo;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

class UserWorkItemClickListener implements AdapterView.OnItemClickListener {
    final MainMineFragment fragment;

    UserWorkItemClickListener(MainMineFragment mainMineFragment) {
        this.fragment = mainMineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Only TaStoryInfo rows react. The position is shifted down by one, so position 1 reads
        // adapter item 0.
        Item item = (Item) this.fragment.worksAdapter.getItem(i - 1);
        if (item instanceof TaStoryInfo) {
            TaStoryInfo taStoryInfo = (TaStoryInfo) item;
            if (taStoryInfo != null) {
                Logger.logError("BWCore", "mUserWorkItemClick story.storyId" + taStoryInfo.storyId);
                // The shared playback state gets story index 0, type index 8 and this story id
                // before openStory runs with code 140. The favorites list uses 9 and 125 instead.
                PlaybackCore.getInstance().storyIndex = 0;
                PlaybackCore.getInstance().typeIndex = 8;
                PlaybackCore.getInstance().currentStoryId = taStoryInfo.storyId;
                this.fragment.openStory(140, 0, taStoryInfo.storyId);
            }
        }
    }
}
