/*
 * Opens a dialog of favorite actions when a favorites row is long-pressed. The dialog is passed
 * the row's story id so a choice can act on that story.
 */
package com.torvivia.qms.fm.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.torvivia.database.model.FavouriteStory;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.qms.fm.R;

class MineItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainMineFragment fragment;

    MineItemLongClickListener(MainMineFragment mainMineFragment) {
        this.fragment = mainMineFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        int i2 = 0;
        // The position is shifted down by one, as for a normal tap, so position 1 reads adapter
        // item 0.
        Item item = (Item) this.fragment.favoriteAdapter.getItem(i - 1);
        if (item instanceof FavoriteInfo) {
            FavoriteInfo favoriteInfo = (FavoriteInfo) item;
            if (favoriteInfo != null) {
                i2 = favoriteInfo.storyId;
            } else {
                i2 = 0;
            }
        } else if (item instanceof FavouriteStory) {
            FavouriteStory favouriteStory = (FavouriteStory) item;
            if (favouriteStory != null) {
                i2 = favouriteStory.storyId;
            }
        }
        final int i4 = i2;
        // A story id of 0 means the row held neither favorite type, so no dialog is shown.
        if (i4 != 0) {
            new AlertDialog.Builder(this.fragment.activity).setItems(R.array.manage_favorite_array, new FavoriteRemoveClickListener(this, i4)).show();
        }
        // Returns true even when no dialog opens, so Android treats the long press as consumed and
        // fires no tap after it.
        return true;
    }
}
