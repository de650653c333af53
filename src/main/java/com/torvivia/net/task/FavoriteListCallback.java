/*
 * Notified when FavoriteSyncTask finishes; that task passes null here.
 */
package com.torvivia.net.task;

import com.torvivia.net.collection.Item;
import com.torvivia.net.collection.ItemList;

public interface FavoriteListCallback {
    void onFavoritesSynced(ItemList<Item> favoriteList);
}
