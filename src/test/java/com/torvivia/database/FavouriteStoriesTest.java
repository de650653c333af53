/*
 * Inserts favourite rows through FavouriteStories and checks lookup by story id, the skipping of
 * rows flagged as deleted, and deletion by story id.
 */
package com.torvivia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.torvivia.database.model.FavouriteStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouriteStoriesTest {

	@Test
	public void favouritesAreInsertedFoundByStoryAndDeleted() {
		FavouriteStory first = FavouriteStories.insertStory(row(7, "旧", 1, 0));
		assertTrue(first.id > 0);
		assertEquals(7, first.storyId);
		FavouriteStories.insertStory(row(7, "新", 2, 0));
		FavouriteStories.insertStory(row(8, "已删", 3, 1));

		// Two rows now exist for story 7, and the lookup returns the later title; the row with
		// del_like_story 1 is not found.
		assertEquals("新", FavouriteStories.findByStoryId(7).storyTitle);
		assertNull(FavouriteStories.findByStoryId(8));
		assertEquals(2, FavouriteStories.getAllStories().size());

		// Deleting story 7 removes both of its rows, so the count is 2.
		assertEquals(2, FavouriteStories.deleteStories(Arrays.asList(7)));
		assertNull(FavouriteStories.findByStoryId(7));
	}

	private static ContentValues row(int storyId, String title, long addDate, int deleted) {
		ContentValues values = new ContentValues();
		values.put("story_id", storyId);
		values.put("story_title", title);
		values.put("adddate", addDate);
		values.put("del_like_story", deleted);
		values.put("sync_like_count", 0);
		return values;
	}
}
