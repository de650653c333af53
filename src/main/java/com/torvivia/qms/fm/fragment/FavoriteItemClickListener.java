/*
 * Opens a favorite story when its row is tapped. The row may hold a network FavoriteInfo or a
 * database FavouriteStory. Both branches give PlaybackCore the same state (storyIndex 0, typeIndex
 * 9, currentStoryId) and then call holder.openStory with 125, 0 and the story id.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvivia.database.model.FavouriteStory;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final MainMineFragmentTabHolder holder;

    FavoriteItemClickListener(MainMineFragmentTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position 0 comes before the adapter items, so position 3 maps to adapter index 2.
        int index = position - 1;
        Item item = (Item) holder.favoritesAdapter.getItem(index);
        // Items of any other type fall through both branches and are ignored.
        if (item instanceof FavoriteInfo) {
            FavoriteInfo story = (FavoriteInfo) item;
            if (story != null) {
                Logger.logError("BWCore", "BWCommon.CMD_GET_FAVOURITE_STORY story.storyId" + story.storyId);
                // PlaybackCore is filled before openStory, so the playback singleton already holds
                // the chosen story when opening starts.
                PlaybackCore.getInstance().storyIndex = 0;
                PlaybackCore.getInstance().typeIndex = 9;
                PlaybackCore.getInstance().currentStoryId = story.storyId;
                holder.openStory(125, 0, story.storyId);
            }
        } else if (item instanceof FavouriteStory) {
            FavouriteStory story = (FavouriteStory) item;
            if (story != null) {
                PlaybackCore.getInstance().storyIndex = 0;
                PlaybackCore.getInstance().typeIndex = 9;
                PlaybackCore.getInstance().currentStoryId = story.storyId;
                Logger.logError("BWCore", "11 BWCommon.CMD_GET_FAVOURITE_STORY story.storyId" + story.storyId);
                holder.openStory(125, 0, story.storyId);
            }
        }
    }
}
