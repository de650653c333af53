/*
 * Stores story comments as Comment rows through the shared SQLiteSimpleDAO singleton, with the
 * class constant selecting the table and row type. Lookups build SQL text from the table name and
 * integer arguments. Previous/next search reloads the whole list through getAllRecord, which
 * delegates to readAllAsc, and walks it in memory. Each method closes the cursors it opens, except
 * the one getOtherRecord returns to the caller.
 */
package com.torvivia.database.dao;

import android.database.Cursor;

import com.torvivia.database.library.SQLiteSimpleDAO;
import com.torvivia.database.library.util.DatabaseUtil;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.Comment;

import java.util.List;

public class StoryCommentSQLiteDAO {

	/**
	 * Passed to every SQLiteSimpleDAO call and to DatabaseUtil.getTableName, so every query here
	 * targets the Comment table.
	 */
	public static final Class<?> CLS_STORY_COMMENT = Comment.class;

	public static long create(Item item) {
		long insertId = SQLiteSimpleDAO.getInstance().create(item);
		return insertId;
	}

	public static Item read(Cursor cursor) {
		Item item = SQLiteSimpleDAO.getInstance().read(CLS_STORY_COMMENT,
				cursor);
		return item;
	}

	public static int deleteAll() {
		int count = SQLiteSimpleDAO.getInstance().deleteAll(CLS_STORY_COMMENT);
		return count;
	}

	/**
	 * The query has limit 1 with no order by, so SQLite decides which row is returned; getStoryId
	 * depends on this choice.
	 */
	public static Item getFirstRecord() {
		Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
				CLS_STORY_COMMENT,
				"select * from " + DatabaseUtil.getTableName(CLS_STORY_COMMENT)
						+ " limit 1", null);

		Item item = read(cursor);

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return item;
	}

	/**
	 * Skips the first row by querying limit count-1 offset 1: 4 rows give limit 3 offset 1, and 0
	 * rows give an empty cursor. The caller must close the result, which is null when the counting
	 * cursor is null.
	 */
	public static Cursor getOtherRecord() {
		Cursor cursor = null;
		Cursor cursorMostItem = SQLiteSimpleDAO.getInstance()
				.selectCursorAscFromTable(CLS_STORY_COMMENT);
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
					CLS_STORY_COMMENT,
					"select * from " + DatabaseUtil.getTableName(CLS_STORY_COMMENT)
							+ " limit " + limit + " offset 1", null);
		}
		return cursor;
	}

	public static List<Item> getAllRecord() {
		return SQLiteSimpleDAO.getInstance().readAllAsc(CLS_STORY_COMMENT);
	}

	/**
	 * The count is read before the cursor is closed, and a null cursor counts as empty.
	 */
	public static boolean isEmpty() {
		boolean isEmpty = true;
		Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorAscFromTable(
				CLS_STORY_COMMENT);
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
				CLS_STORY_COMMENT,
				"select * from " + DatabaseUtil.getTableName(CLS_STORY_COMMENT)
						+ " where categoryId=" + categoryId + " limit 1", null);

		Item item = read(cursor);

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return item;
	}

	/**
	 * Returns the storyId of whichever row getFirstRecord picks, or 0 when there is no row or it
	 * is not read back as a Comment.
	 */
	public static int getStoryId() {
		Item item = getFirstRecord();
		if(item instanceof Comment){
			return ((Comment) item).storyId;
		}
		return 0;
	}
	
	/**
	 * Walks backward and returns the first non-null comment met after a storyId match, i.e. the
	 * one just before it. For storyIds [3, 7, 9], storyId 7 gives 3; a match in first place, or no
	 * match, gives null.
	 */
	public static Item getPrevRecord(int storyId) {
		List<Item> comments = getAllRecord();
		if (comments != null) {
			boolean found = false;
			for (int i = comments.size() - 1; i >= 0; i--) {
				Comment comment = (Comment) comments
						.get(i);
				if (comment != null) {
					if (found) {
						return comment;
					}
					if (comment.storyId == storyId) {
						found = true;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Forward version: for [3, 7, 9], storyId 7 gives 9; a match in last place, or no match, gives
	 * null.
	 */
	public static Item getNextRecord(int storyId) {
		List<Item> comments = getAllRecord();
		if (comments != null) {
			boolean found = false;
			for (Item item : comments) {
				Comment comment = (Comment) item;
				if (comment != null) {
					if (found) {
						return comment;
					}
					if (comment.storyId == storyId) {
						found = true;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Errors, including a null cursor, are swallowed and yield 0; the finally block still closes
	 * the cursor.
	 */
	public static int getRecordCount() {
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
					CLS_STORY_COMMENT,
					"select * from "
							+ DatabaseUtil.getTableName(CLS_STORY_COMMENT), null);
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
	 * Both storyId and commentId must match, and the first row must read back as a Comment, before
	 * this returns true.
	 */
	public static boolean isExist(int storyId, int commentId) {
		Cursor cursor = SQLiteSimpleDAO.getInstance()
				.selectCursorFromTable(
						CLS_STORY_COMMENT,
						"select * from "
								+ DatabaseUtil.getTableName(CLS_STORY_COMMENT)
								+ " where storyId=" + storyId
								+ " and commentId=" + commentId, null);
		boolean isExist = false;
		if (cursor != null && cursor.getCount() > 0) {
			Item item = read(cursor);
			if (item instanceof Comment) {
				isExist = true;
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return isExist;
	}

	/**
	 * Removes every comment belonging to the listed stories in one IN clause, e.g. [3, 7] becomes
	 * storyId in (3,7). A null or empty list is ignored, and exceptions are swallowed.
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
				SQLiteSimpleDAO.getInstance().delete(CLS_STORY_COMMENT,
						"storyId in (" + builder + ")");
			} catch (Exception e) {
			}
		}
	}
}
