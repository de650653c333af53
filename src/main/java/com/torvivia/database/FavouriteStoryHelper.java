/*
 * Creates the favourite_story table in the SQLite file yinyuefm.db, using the columns
 * FavouriteStories reads by name, and rebuilds the table empty when the schema version rises.
 */
package com.torvivia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvivia.qms.fm.util.Logger;

public class FavouriteStoryHelper extends SQLiteOpenHelper {
	
	/**
	 * The file name is fixed. The caller's version decides whether SQLiteOpenHelper runs onCreate
	 * or onUpgrade when the database is opened.
	 */
	public FavouriteStoryHelper(Context context, int version) {
		super(context, "yinyuefm.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.logDebug("DatabaseHelper", "Create table favourite_story");
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE favourite_story");
		sb.append(" ( _id INTEGER PRIMARY KEY");
		sb.append(",story_id INTEGER");
		sb.append(",story_title TEXT");
		sb.append(",story_user TEXT");
		sb.append(",user_cover_uri TEXT");
		sb.append(",user_gender INTEGER");
		sb.append(",story_date TEXT");
		sb.append(",story_cover_uri TEXT");
		sb.append(",story_content_uri TEXT");
		sb.append(",user_like_count INTEGER");
		sb.append(",sync_like_count INTEGER");
		sb.append(",music_id INTEGER");
		sb.append(",music_name TEXT");
		sb.append(",music_artist TEXT");
		sb.append(",music_album TEXT");
		sb.append(",music_album_cover_uri TEXT");
		sb.append(",music_high_uri TEXT");
		sb.append(",music_low_uri TEXT");
		sb.append(",music_lrc_uri TEXT");
		sb.append(",del_like_story INTEGER");
		// SQLite gives the declared type LONG numeric affinity, so integer timestamps are stored
		// as integers.
		sb.append(",adddate LONG");
		sb.append(" );");

		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.logDebug("DatabaseHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		// Every existing favourite is lost here. onCreate then builds the current schema, so the
		// table matches a fresh install.
		db.execSQL("DROP TABLE IF EXISTS favourite_story");
		onCreate(db);
	}
}
