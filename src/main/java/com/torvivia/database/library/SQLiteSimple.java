/*
 * Builds the SQLite schema from annotated classes and hands the opened connection to the
 * SQLiteSimpleDAO singleton, so create must run before any DAO call. Only public fields, including
 * inherited ones, are scanned (getFields). Only those that DatabaseUtil gives a column name become
 * columns.
 */
package com.torvivia.database.library;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.util.DatabaseUtil;

import java.lang.reflect.Field;

/**
 * Opens the app's database and makes one table per class, named by DatabaseUtil.getTableName,
 * with an _id key and one column per @Column field. Tables that already exist keep their rows.
 * SQLiteSimpleDAO works on the database opened here.
 */
public class SQLiteSimple
{
	public static final String DATABASE_NAME = "sqlitesimple.db";

	private final Context context;

	public SQLiteSimple(Context context)
	{
		this.context = context;
	}

	public void create(Class<?>... classes)
	{
		SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		for (Class<?> clazz : classes)
		{
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
			sql.append(DatabaseUtil.getTableName(clazz)).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : clazz.getFields())
			{
				String name = DatabaseUtil.getColumnName(f);
				if (name != null)
				{
					// The annotation's type string goes into the DDL as written. A field whose
					// column name is score with type INTEGER adds ", score INTEGER".
					sql.append(", ").append(name).append(' ').append(f.getAnnotation(Column.class).type());
				}
			}
			// IF NOT EXISTS leaves an existing table untouched, so a @Column added later does not
			// reach a table made earlier.
			db.execSQL(sql.append(')').toString());
		}
		// A second create replaces the connection the DAO held.
		SQLiteDatabase old = SQLiteSimpleDAO.getInstance().database;
		// The new connection is stored before the old one is closed.
		SQLiteSimpleDAO.getInstance().database = db;
		if (old != null)
		{
			old.close();
		}
	}
}
