/*
 * Creates the tables for four model classes with SQLiteSimple. It then checks the generated schema
 * through sqlite_master and the work and comment DAOs built on those tables.
 */
package com.torvivia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.torvivia.database.dao.StoryCommentSQLiteDAO;
import com.torvivia.database.dao.UserWorksSQLiteDAO;
import com.torvivia.database.library.SQLiteSimple;
import com.torvivia.database.library.SQLiteSimpleDAO;
import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.StoryLike;
import com.torvivia.net.json.objects.TaStoryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs under a plain Application, so the app's own application class does not start up during
 * these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SQLiteSimpleTest {

	@Before
	public void createTables() {
		// The call PlaybackCore.initialize makes at start.
		new SQLiteSimple(RuntimeEnvironment.getApplication()).create(FavoriteInfo.class, Comment.class,
				StoryLike.class, TaStoryInfo.class);
	}

	@Test
	public void eachClassGetsATableOfItsColumnFields() {
		// sqlite_master holds one row per table with its CREATE statement, collected here as a map
		// from name to SQL.
		Cursor c = SQLiteSimpleDAO.getInstance().selectCursorFromTable(null,
				"select name, sql from sqlite_master where type='table'", null);
		Map<String, String> tables = new HashMap<String, String>();
		while (c.moveToNext()) {
			tables.put(c.getString(0), c.getString(1));
		}
		c.close();
		assertTrue(tables.keySet().containsAll(Arrays.asList("FavoriteInfo", "Comment", "StoryLike", "TaStoryInfo")));
		// Only column fields make it into the schema: storyTitle becomes a TEXT column, and no
		// author column is created.
		assertTrue(tables.get("FavoriteInfo").contains("storyTitle TEXT"));
		assertFalse(tables.get("FavoriteInfo").contains("author"));
	}

	@Test
	public void userWorksAreStoredListedInOrderAndDeleted() {
		for (int id : new int[] {10, 20, 30}) {
			TaStoryInfo work = new TaStoryInfo();
			work.storyId = id;
			work.storyTitle = "作品" + id;
			// create returns the new row's id, which must be positive.
			assertTrue(UserWorksSQLiteDAO.create(work) > 0);
		}
		// With ids 10, 20 and 30, the first record is 10, and the neighbours of 20 are 30 after it
		// and 10 before it.
		assertEquals("作品10", ((TaStoryInfo) UserWorksSQLiteDAO.getFirstRecord()).storyTitle);
		assertEquals(30, ((TaStoryInfo) UserWorksSQLiteDAO.getNextRecord(20)).storyId);
		assertEquals(10, ((TaStoryInfo) UserWorksSQLiteDAO.getPrevRecord(20)).storyId);
		Cursor others = UserWorksSQLiteDAO.getOtherRecord();
		assertEquals(2, others.getCount());
		others.close();

		// Deleting by story id leaves only 20.
		UserWorksSQLiteDAO.delete(Arrays.asList(10, 30));
		List<?> left = UserWorksSQLiteDAO.getAllRecord();
		assertEquals(1, left.size());
		assertEquals(20, ((TaStoryInfo) left.get(0)).storyId);
	}

	@Test
	public void commentsAreFoundByStoryAndCommentAndCleared() {
		Comment comment = new Comment();
		comment.storyId = 7;
		comment.commentId = 70;
		comment.content = "好听";
		StoryCommentSQLiteDAO.create(comment);
		assertTrue(StoryCommentSQLiteDAO.isExist(7, 70));
		assertFalse(StoryCommentSQLiteDAO.isExist(7, 71));
		// getStoryId takes no argument and reads the story id from the stored comment, 7.
		assertEquals(7, StoryCommentSQLiteDAO.getStoryId());

		// deleteAll reports the one row removed, after which isEmpty holds.
		assertEquals(1, StoryCommentSQLiteDAO.deleteAll());
		assertTrue(StoryCommentSQLiteDAO.isEmpty());
	}
}
