/*
 * Exposes the favourite_story table of the FavouriteStoryHelper database through ContentProvider
 * URIs. A static UriMatcher maps the favourite_story path to code 1, the whole table, and
 * favourite_story/# to code 2, one row by _id. query, getType, delete and update branch on that
 * code. insert checks the path segments itself and returns a row URI built on
 * FavoriteStoryContract.CONTENT_URI. Writes notify the content resolver so cursors registered by
 * query can refresh.
 */
package com.torvivia.database.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.torvivia.database.FavouriteStoryHelper;
import com.torvivia.database.provider2.FavoriteStoryContract;
import com.torvivia.qms.fm.util.Logger;
import com.torvivia.qms.fm.util.NumberUtils;

import java.util.List;

public class FavouriteStoryContentProvider extends ContentProvider
{
	/**
	 * Shared by all instances and filled once in the static block, before any method can match a
	 * URI.
	 */
	private static UriMatcher uriMatcher;

	static
	{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.torvivia.android.FavouriteStory", "favourite_story", 1);
		uriMatcher.addURI("com.torvivia.android.FavouriteStory", "favourite_story/#", 2);
	}

	private SQLiteOpenHelper dbHelper;

	@Override
	public boolean onCreate()
	{
		Logger.logError("FavouriteStoryContentProvider", "Create FavouriteStoryContentProvider");
		// Only builds the helper; the database is opened on the first getReadableDatabase or
		// getWritableDatabase call in the methods below.
		dbHelper = new FavouriteStoryHelper(getContext(), 100);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// Stays null for an unmatched URI or a non-numeric id, and that null is what the caller
		// receives.
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (uriMatcher.match(uri) == 1)
		{
			// get all favourite stories
			cursor = db.query("favourite_story", null, selection, selectionArgs, null, null, sortOrder, null);
			// Registers the cursor on the request URI so later notifyChange calls on that URI
			// reach it.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		else
			if (uriMatcher.match(uri) == 2)
			{
				// get one row from table by id
				String noteId = uri.getPathSegments().get(1);
				if (NumberUtils.isNumeric(noteId))
				{
					// The caller's selection, selectionArgs and sortOrder are dropped for a row
					// query, and the id is concatenated only after NumberUtils.isNumeric accepts
					// it.
					selection = "_id=" + noteId;
					cursor = db.query("favourite_story", null, selection, null, null, null, null, null);
					cursor.setNotificationUri(getContext().getContentResolver(), uri);
				}
			}
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		String contentType;
		switch (uriMatcher.match(uri))
		{
			case 1 :
				contentType = "vnd.android.cursor.dir/vnd.torvivia.android.FavouriteStory";
				break;
			case 2 :
				contentType = "vnd.android.cursor.item/vnd.torvivia.android.FavouriteStory.item";
				break;
			default :
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return contentType;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		List<String> paths = uri.getPathSegments();
		if (paths.size() < 1)
		{
			throw new IllegalArgumentException("Unknown Uri");
		}
		Uri contentUri = null;
		long rowId = -1;
		String tableName = paths.get(0);
		// Only the bare favourite_story path inserts; a row URI or another first segment leaves
		// rowId at -1 and ends in the exception below.
		if (tableName.equals("favourite_story") && paths.size() == 1)
		{
			// story_id is the null-column argument of SQLiteDatabase.insert, which lets an empty
			// ContentValues still insert a row.
			rowId = db.insert("favourite_story", "story_id", values);
			if (rowId > 0)
			{
				contentUri = Uri.withAppendedPath(FavoriteStoryContract.CONTENT_URI, String.valueOf(rowId));
			}
		}

		if (rowId < 0)
		{
			throw new IllegalArgumentException("Unknown Uri");
		}

		// Notifies the new row URI rather than the URI passed in.
		getContext().getContentResolver().notifyChange(contentUri, null);
		return contentUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String noteID;
		switch (uriMatcher.match(uri))
		{
			case 1 :
				count = db.delete("favourite_story", selection, selectionArgs);
				break;
			case 2 :
				noteID = uri.getPathSegments().get(1);
				if (NumberUtils.isNumeric(noteID))
				{
					count = db.delete("favourite_story", "_id=" + noteID, null);
				}
				break;
			default :
				throw new IllegalArgumentException("Unknown Uri");
		}
		// Notifies even when nothing was deleted, including a code 2 URI whose id fails the
		// numeric check and returns 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		switch (uriMatcher.match(uri))
		{
			case 1 :
				count = db.update("favourite_story", values, selection, selectionArgs);
				break;
			case 2 :
				// Update values based on item id
				String noteID = uri.getPathSegments().get(1);
				if (NumberUtils.isNumeric(noteID))
				{
					count = db.update("favourite_story", values, "_id=" + noteID, null);
				}
				break;
			default :
				throw new IllegalArgumentException("Unknown Uri");
		}
		// As in delete, the notification happens whatever the count, including 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
