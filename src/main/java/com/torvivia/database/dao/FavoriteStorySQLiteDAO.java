/*
 * Stores favorited stories as FavoriteInfo rows through the shared SQLiteSimpleDAO singleton,
 * holding no state except the class constant that selects the table. Single-row lookups build SQL
 * text from DatabaseUtil.getTableName plus integer arguments. The navigation helpers (previous,
 * next, position, last) each reload the full list from getAllRecord and walk it in memory, so
 * their answers follow whichever ordering branch getAllRecord takes at call time. Each method
 * closes the cursors it opens, except the one getOtherRecord hands back.
 */
package com.torvivia.database.dao;

import android.database.Cursor;

import com.torvivia.database.library.SQLiteSimpleDAO;
import com.torvivia.database.library.util.DatabaseUtil;
import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.FavoriteInfo;
import com.torvivia.qms.fm.util.StringUtil;
import com.torvivia.qms.fm.util.AppPrefs;

import java.util.List;

public class FavoriteStorySQLiteDAO {

	/**
	 * Passed to every SQLiteSimpleDAO call and to DatabaseUtil.getTableName, so changing it points
	 * the whole class at another table and row type.
	 */
	public static final Class<?> CLS_FAVORITE_STORY = FavoriteInfo.class;

	public static long create(Item item) {
		long insertId = SQLiteSimpleDAO.getInstance().create(item);
		return insertId;
	}

	public static Item read(Cursor cursor) {
		Item item = SQLiteSimpleDAO.getInstance().read(CLS_FAVORITE_STORY,
				cursor);
		return item;
	}

	public static int deleteAll() {
		int count = SQLiteSimpleDAO.getInstance().deleteAll(CLS_FAVORITE_STORY);
		return count;
	}

	/**
	 * The query has limit 1 with no order by, so SQLite decides which row comes back; the cursor
	 * is closed once the row is read.
	 */
	public static Item getFirstRecord() {
		Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
				CLS_FAVORITE_STORY,
				"select * from " + DatabaseUtil.getTableName(CLS_FAVORITE_STORY)
						+ " limit 1", null);

		Item item = read(cursor);

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return item;
	}

	/**
	 * Returns every row except the first. The row count from an unfiltered cursor becomes limit
	 * count-1 with offset 1, so 5 rows give limit 4 offset 1 and yield rows 2 to 5, while 0 rows
	 * give limit 0 and an empty cursor. The caller must close the returned cursor, and null comes
	 * back when the counting cursor is null.
	 */
	public static Cursor getOtherRecord() {
		Cursor cursor = null;
		Cursor cursorMostItem = SQLiteSimpleDAO.getInstance()
				.selectCursorAscFromTable(CLS_FAVORITE_STORY);
		if (cursorMostItem != null) {
			int limit = cursorMostItem.getCount();
			if (limit > 0) {
				limit = limit - 1;
			} else {
				limit = 0;
			}
			// Only the count of this cursor is needed, so it is closed before the second query
			// opens.
			if (!cursorMostItem.isClosed()) {
				cursorMostItem.close();
			}
			cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
					CLS_FAVORITE_STORY,
					"select * from " + DatabaseUtil.getTableName(CLS_FAVORITE_STORY)
							+ " limit " + limit + " offset 1", null);
		}
		return cursor;
	}

	public static List<Item> getAllRecord() {
		List<Item> items = null;
		String registerPlatform = AppPrefs.getRegisterPlatform();
		// A user counts as registered only when the user id is nonzero and the platform string is
		// not blank. In that case rows come newest favoriteTime first; otherwise the order is left
		// to readAllDesc. A null cursor in the first branch leaves the result null.
		if (AppPrefs.getUserId() != 0 && !StringUtil.isBlank(registerPlatform)) {
			Cursor cursor = SQLiteSimpleDAO.getInstance()
					.selectCursorFromTable(
							CLS_FAVORITE_STORY,
							"select * from "
									+ DatabaseUtil.getTableName(CLS_FAVORITE_STORY) + " order by favoriteTime desc",
							null);
			if (cursor != null) {
				items = SQLiteSimpleDAO.getInstance().readAll(
						CLS_FAVORITE_STORY, cursor);
			}
		} else {
			items = SQLiteSimpleDAO.getInstance().readAllDesc(
					CLS_FAVORITE_STORY);
		}
		return items;
	}

	public static Item getFirstRecord(int categoryId) {
		Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
				CLS_FAVORITE_STORY,
				"select * from " + DatabaseUtil.getTableName(CLS_FAVORITE_STORY)
						+ " where categoryId=" + categoryId + " limit 1", null);

		Item item = read(cursor);

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return item;
	}

	/**
	 * Walks the list from the end. Once the storyId matches, the next non-null item met is
	 * returned, which is the one just before the match in list order. For storyIds [3, 7, 9],
	 * storyId 7 returns the item with 3; storyId 3, or an id not in the list, returns null.
	 */
	public static Item getPrevRecord(int storyId) {
		List<Item> lsFavoriteInfos = getAllRecord();
		if (lsFavoriteInfos != null) {
			boolean found = false;
			for (int i = lsFavoriteInfos.size() - 1; i >= 0; i--) {
				FavoriteInfo favoriteInfo = (FavoriteInfo) lsFavoriteInfos
						.get(i);
				if (favoriteInfo != null) {
					if (found) {
						return favoriteInfo;
					}
					if (favoriteInfo.storyId == storyId) {
						found = true;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same search run forward: for [3, 7, 9], storyId 7 returns the item with 9, and the result is
	 * null when the match is last or absent.
	 */
	public static Item getNextRecord(int storyId) {
		List<Item> lsFavoriteInfos = getAllRecord();
		if (lsFavoriteInfos != null) {
			boolean found = false;
			for (Item item : lsFavoriteInfos) {
				FavoriteInfo favoriteInfo = (FavoriteInfo) item;
				if (favoriteInfo != null) {
					if (found) {
						return favoriteInfo;
					}
					if (favoriteInfo.storyId == storyId) {
						found = true;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Any failure, including a null cursor, is swallowed and leaves the count at 0; the finally
	 * block closes the cursor either way.
	 */
	public static int getRecordCount() {
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
					CLS_FAVORITE_STORY,
					"select storyId from "
							+ DatabaseUtil.getTableName(CLS_FAVORITE_STORY), null);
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
	 * True when the query returns at least one row for this storyId; the cursor is closed before
	 * returning.
	 */
	public static boolean isExist(int storyId) {
		Cursor cursor = SQLiteSimpleDAO.getInstance().selectCursorFromTable(
				CLS_FAVORITE_STORY,
				"select musicId from "
						+ DatabaseUtil.getTableName(CLS_FAVORITE_STORY)
						+ " where storyId=" + storyId, null);
		boolean isExist = false;
		if (cursor != null && cursor.getCount() > 0) {
			isExist = true;
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return isExist;
	}

	public static Item get(int storyId) {
		return SQLiteSimpleDAO.getInstance().read(
				CLS_FAVORITE_STORY,
				"select * from " + DatabaseUtil.getTableName(CLS_FAVORITE_STORY)
						+ " where storyId=" + storyId, null);
	}

	/**
	 * Changes only downState on an existing row, which get finds and which is written back under
	 * storyId=N. When no row exists, nothing is inserted.
	 */
	public static void update(int storyId, int downState) {
		FavoriteInfo itemExist = (FavoriteInfo) get(storyId);
		if (itemExist != null) {
			itemExist.downState = downState;
			SQLiteSimpleDAO.getInstance().update(itemExist,
					"storyId=" + storyId);
		}
	}

	/**
	 * Writes the given object over the rows whose storyId matches; a null object is skipped.
	 */
	public static void update(int storyId, FavoriteInfo itemUpdate) {
		if (itemUpdate != null) {
			SQLiteSimpleDAO.getInstance().update(itemUpdate,
					"storyId=" + storyId);
		}
	}

	/**
	 * A return of 0 means either a stored downState of 0 or no row at all.
	 */
	public static int getDownState(int storyId) {
		FavoriteInfo itemExist = (FavoriteInfo) get(storyId);
		if (itemExist != null) {
			return itemExist.downState;
		}
		return 0;
	}

	/**
	 * Joins the ids into one IN clause, so [3, 7, 9] becomes storyId in (3,7,9) after the trailing
	 * comma is stripped. A null or empty list does nothing, and exceptions from the delete are
	 * swallowed.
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
				SQLiteSimpleDAO.getInstance().delete(CLS_FAVORITE_STORY,
						"storyId in (" + builder + ")");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the zero-based index of the first item with this storyId, or the list size when it
	 * is absent. For [3, 7, 9], storyId 7 gives 1 and storyId 4 gives 3; a null list gives 0.
	 */
	public static int getPosition(int storyId) {
		int position = 0;
		List<Item> lsFavoriteInfos = getAllRecord();
		if (lsFavoriteInfos != null) {
			for (Item item : lsFavoriteInfos) {
				FavoriteInfo favoriteInfo = (FavoriteInfo) item;
				if (favoriteInfo != null && favoriteInfo.storyId == storyId) {
					break;
				}
				position++;
			}
		}
		return position;
	}

	/**
	 * Takes the last item from getAllRecord, which in the registered-user branch is the row with
	 * the earliest favoriteTime; returns 0 when the list is empty or that item is null.
	 */
	public static int getLastStoryId() {
		List<Item> items = getAllRecord();
		if (items != null && items.size() > 0) {
			FavoriteInfo favoriteInfo = (FavoriteInfo) items.get(items.size() - 1);
			if (favoriteInfo != null) {
				return favoriteInfo.storyId;
			}
		}
		return 0;
	}
	
	/**
	 * Uses the same last item but returns its favoriteTime, or an empty string when there is none.
	 */
	public static String getLastStoryTime() {
		List<Item> items = getAllRecord();
		if (items != null && items.size() > 0) {
			FavoriteInfo favoriteInfo = (FavoriteInfo) items.get(items.size() - 1);
			if (favoriteInfo != null) {
				return favoriteInfo.favoriteTime;
			}
		}
		return "";
	}
}
