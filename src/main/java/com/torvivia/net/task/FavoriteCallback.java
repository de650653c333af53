/*
 * Receives a page of favourite stories, or null when loading failed.
 */
package com.torvivia.net.task;

import com.torvivia.net.json.objects.ReplyPage;

public interface FavoriteCallback {
    void onFavoritesLoaded(ReplyPage favoriteList);
}
