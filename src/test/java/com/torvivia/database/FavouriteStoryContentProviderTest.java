package com.torvivia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.torvivia.database.provider2.FavoriteStoryContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavouriteStoryContentProviderTest {

	@Test
	public void favouritesAreInsertedFoundByStoryAndDeleted() {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		Uri row = cr.insert(FavoriteStoryContract.CONTENT_URI, favourite(7, "旧", 1));
		cr.insert(FavoriteStoryContract.CONTENT_URI, favourite(7, "新", 2));

		Cursor one = cr.query(row, null, null, null, null);
		assertTrue(one.moveToFirst());
		assertEquals("旧", one.getString(one.getColumnIndexOrThrow("story_title")));
		one.close();

		// The query FavouriteStories.findByStoryId makes.
		Cursor byStory = cr.query(FavoriteStoryContract.CONTENT_URI, null, "del_like_story=0 and story_id=7", null,
				"adddate DESC");
		assertEquals(2, byStory.getCount());
		byStory.moveToFirst();
		assertEquals("新", byStory.getString(byStory.getColumnIndexOrThrow("story_title")));
		byStory.close();

		assertEquals(2, cr.delete(FavoriteStoryContract.CONTENT_URI, "story_id in (7)", null));
		Cursor none = cr.query(FavoriteStoryContract.CONTENT_URI, null, "story_id=7", null, null);
		assertEquals(0, none.getCount());
		none.close();
	}

	private static ContentValues favourite(int storyId, String title, long addDate) {
		ContentValues values = new ContentValues();
		values.put("story_id", storyId);
		values.put("story_title", title);
		values.put("del_like_story", 0);
		values.put("adddate", addDate);
		return values;
	}
}
