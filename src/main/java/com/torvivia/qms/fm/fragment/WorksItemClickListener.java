/*
 * Opens a story when a works-list row is tapped. If the row's adapter item is a TaStoryInfo,
 * PlaybackCore gets storyIndex 0, typeIndex 8 and that item's storyId, and then holder.openStory
 * is called with 140, 0 and the id.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvivia.net.json.objects.TaStoryInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

class WorksItemClickListener implements AdapterView.OnItemClickListener {
    final MainMineFragmentTabHolder holder;

    WorksItemClickListener(MainMineFragmentTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one for the row ahead of the adapter items, so position 1
        // reads adapter index 0.
        int index = position - 1;
        Item item = (Item) holder.worksAdapter.getItem(index);
        // Items that are not TaStoryInfo are ignored.
        if (item instanceof TaStoryInfo) {
            TaStoryInfo taStoryInfo = (TaStoryInfo) item;
            if (taStoryInfo != null) {
                Logger.logError("BWCore", "mUserWorkItemClick story.storyId" + taStoryInfo.storyId);
                PlaybackCore.getInstance().storyIndex = 0;
                PlaybackCore.getInstance().typeIndex = 8;
                PlaybackCore.getInstance().currentStoryId = taStoryInfo.storyId;
                holder.openStory(140, 0, taStoryInfo.storyId);
            }
        }
    }
}
