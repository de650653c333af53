/*
 * Stores per-story like data as StoryLike rows through the shared SQLiteSimpleDAO singleton, with
 * the class constant choosing the table and row type. Reads and updates address rows by storyId
 * through SQL text built from integers. getPrevRecord, getNextRecord, getPosition and
 * getLastStoryId each reload the full list from getAllRecord and scan it in memory, so their
 * results depend on which ordering branch getAllRecord takes. Each method closes the cursors it
 * opens, except the one getOtherRecord returns.
 */
package com.torvivia.database.dao;

import android.database.Cursor;

import com.torvivia.database.library.SQLiteSimpleDAO;
import com.torvivia.database.library.util.DatabaseUtil;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.StoryLike;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.AppPrefs;

import java.util.List;

public class StoryLikeSQLiteDAO {
	/**
	 * Passed to every SQLiteSimpleDAO call and to DatabaseUtil.getTableName, so every query here
	 * targets the StoryLike table.
	 */
	public static final Class<?> CLS_STORY_LIKE = StoryLike.class;

	public static long create(Item item) {
		long insertId = SQLiteSimpleDAO.getInstance().create(item);
		return insertId;
	}

	public static Item read(Cursor cursor) {
		Item item = SQLiteSimpleDAO.getInstance().read(CLS_STORY_LIKE,
				cursor);
		return item;
	}

	public static int deleteAll() {
		int count = SQLiteSimpleDAO.getInstance().deleteAll(CLS_STORY_LIKE);
		return count;
	}

	/**
	 * The query has limit 1 with no order by, so which row comes back is left to SQLite.
	 */
	public static Item getFirstRecord() {
		Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
				CLS_STORY_LIKE,
				"select * from " + DatabaseUtil.getTableName(CLS_STORY_LIKE)
						+ " limit 1", null);

		Item item = read(cursor);

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return item;
	}

	/**
	 * Returns all rows but the first via limit count-1 offset 1: 6 rows give limit 5 offset 1, and
	 * an empty table gives limit 0. The caller owns and must close the returned cursor, which is
	 * null when the counting cursor is null.
	 */
	public static Cursor getOtherRecord() {
		Cursor cursor = null;
		Cursor cursorMostItem = SQLiteSimpleDAO.getInstance()
				.selectCursorAscFromTable(CLS_STORY_LIKE);
		if (cursorMostItem != null) {
			int limit = cursorMostItem.getCount();
			if (limit > 0) {
				limit = limit - 1;
			} else {
				limit = 0;
			}
			if (!cursorMostItem.isClosed()) {
				cursorMostItem.close();
			}
			cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
					CLS_STORY_LIKE,
					"select * from " + DatabaseUtil.getTableName(CLS_STORY_LIKE)
							+ " limit " + limit + " offset 1", null);
		}
		return cursor;
	}

	/**
	 * With a nonzero user id and a non-blank platform, rows are ordered by the favoriteTime
	 * column, newest first, and a null cursor leaves the result null. Otherwise readAllDesc
	 * decides the order.
	 */
	public static List<Item> getAllRecord() {
		List<Item> items = null;
		String registerPlatform = AppPrefs.getRegisterPlatform();
		if (AppPrefs.getUserId() != 0 && !StringUtil.isBlank(registerPlatform)) {
			Cursor cursor = SQLiteSimpleDAO.getInstance()
					.selectCursorFromTable(
							CLS_STORY_LIKE,
							"select * from "
									+ DatabaseUtil.getTableName(CLS_STORY_LIKE) + " order by favoriteTime desc",
							null);
			if (cursor != null) {
				items = SQLiteSimpleDAO.getInstance().readAll(
						CLS_STORY_LIKE, cursor);
			}
		} else {
			items = SQLiteSimpleDAO.getInstance().readAllDesc(
					CLS_STORY_LIKE);
		}
		return items;
	}

	/**
	 * The count is taken before the cursor closes; a null cursor is treated as empty.
	 */
	public static boolean isEmpty() {
		boolean isEmpty = true;
		Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorAscFromTable(
				CLS_STORY_LIKE);
		if (cursor != null) {
			int count = cursor.getCount();
			if (!cursor.isClosed()) {
				cursor.close();
			}
			if (count > 0) {
				isEmpty = false;
			}
		}
		return isEmpty;
	}

	public static Item getFirstRecord(int categoryId) {
		Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
				CLS_STORY_LIKE,
				"select * from " + DatabaseUtil.getTableName(CLS_STORY_LIKE)
						+ " where categoryId=" + categoryId + " limit 1", null);

		Item item = read(cursor);

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return item;
	}

	/**
	 * Scans from the end and returns the first non-null like after the storyId match, i.e. the
	 * item before it in list order. For [3, 7, 9], storyId 7 gives 3; storyId 3, or no match,
	 * gives null.
	 */
	public static Item getPrevRecord(int storyId) {
		List<Item> lsFavoriteInfos = getAllRecord();
		if (lsFavoriteInfos != null) {
			boolean found = false;
			for (int i = lsFavoriteInfos.size() - 1; i >= 0; i--) {
				StoryLike like = (StoryLike) lsFavoriteInfos
						.get(i);
				if (like != null) {
					if (found) {
						return like;
					}
					if (like.storyId == storyId) {
						found = true;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Forward scan: for [3, 7, 9], storyId 7 gives 9, and a last-place match or no match gives
	 * null.
	 */
	public static Item getNextRecord(int storyId) {
		List<Item> lsFavoriteInfos = getAllRecord();
		if (lsFavoriteInfos != null) {
			boolean found = false;
			for (Item item : lsFavoriteInfos) {
				StoryLike like = (StoryLike) item;
				if (like != null) {
					if (found) {
						return like;
					}
					if (like.storyId == storyId) {
						found = true;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Failures, including a null cursor, are swallowed and give 0; the cursor is closed in
	 * finally.
	 */
	public static int getRecordCount() {
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
					CLS_STORY_LIKE,
					"select * from "
							+ DatabaseUtil.getTableName(CLS_STORY_LIKE), null);
			count = cursor.getCount();
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * True only when a row exists for the storyId and the first one reads back as a StoryLike; the
	 * cursor is closed afterwards.
	 */
	public static boolean isExist(int storyId) {
		Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
				CLS_STORY_LIKE,
				"select * from "
						+ DatabaseUtil.getTableName(CLS_STORY_LIKE)
						+ " where storyId=" + storyId, null);
		boolean isExist = false;
		if (cursor != null) {
			int count = cursor.getCount();
			if (count > 0) {
				Item item = read(cursor);
				if (item instanceof StoryLike) {
					isExist = true;
				}
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return isExist;
	}

	/**
	 * update(int, int) uses this to fetch the row it rewrites.
	 */
	public static Item get(int storyId) {
		return SQLiteSimpleDAO.getInstance().read(
				CLS_STORY_LIKE,
				"select * from " + DatabaseUtil.getTableName(CLS_STORY_LIKE)
						+ " where storyId=" + storyId, null);
	}

	/**
	 * Returns likeCount from the row read for this storyId, or 0 when nothing reads back as a
	 * StoryLike, so a missing row looks the same as zero likes.
	 */
	public static int getLikeCount(int storyId) {
		int likes = 0;
		Item item = SQLiteSimpleDAO.getInstance().read(
				CLS_STORY_LIKE,
				"select * from " + DatabaseUtil.getTableName(CLS_STORY_LIKE)
						+ " where storyId=" + storyId, null);
		if(item instanceof StoryLike){
			likes = ((StoryLike) item).likeCount;
		}
		return likes;
	}
	
	/**
	 * Replaces the stored likeCount with the given value rather than adding to it. The row must
	 * already exist, because nothing is inserted when get finds no row.
	 */
	public static void update(int storyId, int likeCount) {
		StoryLike itemExist = (StoryLike) get(storyId);
		if (itemExist != null) {
			itemExist.likeCount = likeCount;
			SQLiteSimpleDAO.getInstance().update(itemExist,
					"storyId=" + storyId);
		}
	}

	/**
	 * Writes the whole given object over the rows whose storyId matches; a null object is skipped.
	 */
	public static void update(int storyId, StoryLike itemUpdate) {
		if (itemUpdate != null) {
			SQLiteSimpleDAO.getInstance().update(itemUpdate,
					"storyId=" + storyId);
		}
	}

	/**
	 * Builds one IN clause from the ids, so [3, 7, 9] becomes storyId in (3,7,9) after the
	 * trailing comma is removed. A null or empty list does nothing, and exceptions are swallowed.
	 */
	public static void delete(List<Integer> lsStoryDelete) {
		if (lsStoryDelete != null && lsStoryDelete.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (int storyId : lsStoryDelete) {
				builder.append(storyId).append(",");
			}
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			try {
				SQLiteSimpleDAO.getInstance().delete(CLS_STORY_LIKE,
						"storyId in (" + builder + ")");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the zero-based index of the first matching storyId, or the list size when there is
	 * no match. For [3, 7, 9], storyId 9 gives 2 and storyId 5 gives 3; a null list gives 0.
	 */
	public static int getPosition(int storyId) {
		int position = 0;
		List<Item> lsFavoriteInfos = getAllRecord();
		if (lsFavoriteInfos != null) {
			for (Item item : lsFavoriteInfos) {
				StoryLike favoriteInfo = (StoryLike) item;
				if (favoriteInfo != null && favoriteInfo.storyId == storyId) {
					break;
				}
				position++;
			}
		}
		return position;
	}

	/**
	 * Returns the storyId of the last list item, which in the registered-user branch is the one
	 * with the earliest favoriteTime; returns 0 when the list is empty or that item is null.
	 */
	public static int getLastStoryId() {
		List<Item> items = getAllRecord();
		if (items != null && items.size() > 0) {
			StoryLike favoriteInfo = (StoryLike) items.get(items.size() - 1);
			if (favoriteInfo != null) {
				return favoriteInfo.storyId;
			}
		}
		return 0;
	}
}
