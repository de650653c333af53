package com.torvivia.database.provider2;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Implements BaseColumns so the _ID and _COUNT column names are inherited.
 */
public class FavoriteStoryContract implements BaseColumns {
	/**
	 * An appropriate URI for the content provider
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.torvivia.android.FavouriteStory/favourite_story");
}
