/*
 * Opens a story when a favorites row is tapped. Rows may hold either FavoriteInfo or
 * FavouriteStory items, and both lead to the same playback setup.
 */
package com.torvivia.qms.fm.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvivia.database.model.FavouriteStory;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.Logger;

class FavoriteStoryClickListener implements AdapterView.OnItemClickListener {
    final MainMineFragment fragment;

    FavoriteStoryClickListener(MainMineFragment mainMineFragment) {
        this.fragment = mainMineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The list position is one ahead of the adapter index, so tapping position 1 reads adapter
        // item 0.
        Item item = (Item) this.fragment.favoriteAdapter.getItem(i - 1);
        if (item instanceof FavoriteInfo) {
            FavoriteInfo favoriteInfo = (FavoriteInfo) item;
            if (favoriteInfo != null) {
                Logger.logError("BWCore", "BWCommon.CMD_GET_FAVOURITE_STORY story.storyId" + favoriteInfo.storyId);
                // Both branches write the same shared PlaybackCore fields before openStory: story
                // index 0, type index 9 and the tapped story id. A tap on any favorite item starts
                // with the same playback state.
                PlaybackCore.getInstance().storyIndex = 0;
                PlaybackCore.getInstance().typeIndex = 9;
                PlaybackCore.getInstance().currentStoryId = favoriteInfo.storyId;
                this.fragment.openStory(125, 0, favoriteInfo.storyId);
                return;
            }
            return;
        }
        // The same steps run for the item kind stored in the local database model, using its own
        // storyId field.
        if (item instanceof FavouriteStory) {
            FavouriteStory favouriteStory = (FavouriteStory) item;
            if (favouriteStory != null) {
                PlaybackCore.getInstance().storyIndex = 0;
                PlaybackCore.getInstance().typeIndex = 9;
                PlaybackCore.getInstance().currentStoryId = favouriteStory.storyId;
                Logger.logError("BWCore", "11 BWCommon.CMD_GET_FAVOURITE_STORY story.storyId" + favouriteStory.storyId);
                this.fragment.openStory(125, 0, favouriteStory.storyId);
            }
        }
    }
}
