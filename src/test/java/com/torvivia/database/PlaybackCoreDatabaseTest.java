/*
 * Exercises the DAOs that PlaybackCore opens on initialize: favourite ordering, download-state
 * updates and deletion, one like row per story, and the clearing of cached comments when
 * initialize runs again.
 */
package com.torvivia.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvivia.database.dao.FavoriteStorySQLiteDAO;
import com.torvivia.database.dao.StoryCommentSQLiteDAO;
import com.torvivia.database.dao.StoryLikeSQLiteDAO;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.Comment;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.net.json.objects.StoryLike;
import com.torvivia.qms.fm.data.PlaybackCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackCoreDatabaseTest {

	private PlaybackCore core;

	@Before
	public void start() {
		// The singleton outlives each test's database, so the tables are opened again the way the
		// app's start does.
		core = PlaybackCore.getInstance();
		core.initialize();
	}

	@Test
	public void favouritesAreListedNewestFirstUpdatedAndDeleted() {
		FavoriteStorySQLiteDAO.create(favorite(1));
		FavoriteStorySQLiteDAO.create(favorite(2));
		// Story 2 was created last and comes back first.
		List<Item> all = FavoriteStorySQLiteDAO.getAllRecord();
		assertEquals(2, ((FavoriteInfo) all.get(0)).storyId);

		// update(1, 1) changes only story 1's value as read by getDownState.
		FavoriteStorySQLiteDAO.update(1, 1);
		assertEquals(1, FavoriteStorySQLiteDAO.getDownState(1));
		assertEquals(0, FavoriteStorySQLiteDAO.getDownState(2));

		FavoriteStorySQLiteDAO.delete(Arrays.asList(1, 2));
		assertEquals(0, FavoriteStorySQLiteDAO.getRecordCount());
	}

	@Test
	public void aLikeIsStoredOncePerStory() {
		// The second save for story 5 replaces the first instead of adding a row, so one row
		// remains, holding the newer count 4.
		core.saveStoryLike(like(5, 3));
		core.saveStoryLike(like(5, 4));
		assertEquals(1, StoryLikeSQLiteDAO.getRecordCount());
		assertEquals(4, StoryLikeSQLiteDAO.getLikeCount(5));
	}

	@Test
	public void cachedCommentsAreDroppedOnStart() {
		Comment comment = new Comment();
		comment.storyId = 7;
		comment.commentId = 70;
		StoryCommentSQLiteDAO.create(comment);
		// Running initialize a second time, as at the next app start, empties the comment table.
		core.initialize();
		assertFalse(StoryCommentSQLiteDAO.isExist(7, 70));
	}

	/**
	 * Only the fields the assertions read are set.
	 */
	private static FavoriteInfo favorite(int storyId) {
		FavoriteInfo info = new FavoriteInfo();
		info.storyId = storyId;
		info.storyTitle = "故事" + storyId;
		return info;
	}

	private static StoryLike like(int storyId, int count) {
		StoryLike like = new StoryLike();
		like.storyId = storyId;
		like.likeCount = count;
		return like;
	}
}
