/*
 * Shows a menu when a favorites row is long-pressed. It reads the story id from whichever of the
 * two favorite item types the row holds. When that id is non-zero, it shows an AlertDialog built
 * from R.array.storyFavoriteDialog, whose choice MainMineFavoriteDialogListener handles.
 */
package com.torvivia.qms.fm.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.torvivia.database.model.FavouriteStory;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.collection.Item;
import com.torvivia.qms.fm.R;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainMineFragmentTabHolder holder;

    FavoriteLongClickListener(MainMineFragmentTabHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int storyId = 0;
        // The list has a header row, so adapter positions are shifted by one
        Item item = (Item) holder.favoritesAdapter.getItem(position - 1);
        if (item instanceof FavoriteInfo) {
            FavoriteInfo favoriteStory = (FavoriteInfo) item;
            if (favoriteStory != null) storyId = favoriteStory.storyId;
        } else if (item instanceof FavouriteStory) {
            FavouriteStory favoriteStory = (FavouriteStory) item;
            if (favoriteStory != null) storyId = favoriteStory.storyId;
        }

        // A storyId of 0 also means no usable item, so rows of another type, or rows whose id is
        // 0, get no dialog.
        if (storyId != 0) {
            new AlertDialog.Builder(holder.hostActivity).setItems(R.array.storyFavoriteDialog, new MainMineFavoriteDialogListener(this, storyId)).show();
        }

        // Returning true in every case consumes the long-press, so no ordinary item click follows
        // it.
        return true;
    }
}
