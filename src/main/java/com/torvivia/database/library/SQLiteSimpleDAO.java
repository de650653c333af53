/*
 * Maps Item objects to rows and back by reflection over the public fields that DatabaseUtil names
 * as columns. Every call uses the one connection SQLiteSimple.create stores in the package-private
 * database field. Writes go through toValues; reads go through read(Class, Cursor), which readAll
 * calls once per row. Where clauses are raw SQL run with no bound arguments.
 */
package com.torvivia.database.library;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvivia.database.library.util.DatabaseUtil;
import com.torvivia.net.collection.Item;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores and reads Item rows of the tables SQLiteSimple.create made: each @Column field is one
 * column, and rows come back as new objects of the given class. Asc and desc order by insertion.
 */
public class SQLiteSimpleDAO
{
	/**
	 * Created eagerly when the class loads, so getInstance needs no lock.
	 */
	private static final SQLiteSimpleDAO instance = new SQLiteSimpleDAO();

	/**
	 * Set by SQLiteSimple.create.
	 */
	SQLiteDatabase database;

	public static SQLiteSimpleDAO getInstance()
	{
		return instance;
	}

	public long create(Item item)
	{
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return database.insert(DatabaseUtil.getTableName(item.getClass()), null, toValues(item));
	}

	public int update(Item item, String whereClause)
	{
		// Every column field is written, so a null field overwrites the stored value with NULL.
		// The result is the number of rows changed.
		return database.update(DatabaseUtil.getTableName(item.getClass()), toValues(item), whereClause, null);
	}

	public int delete(Class<?> clazz, String whereClause)
	{
		return database.delete(DatabaseUtil.getTableName(clazz), whereClause, null);
	}

	public int deleteAll(Class<?> clazz)
	{
		// Passing "1" as the where clause deletes every row and still returns how many were
		// removed.
		return database.delete(DatabaseUtil.getTableName(clazz), "1", null);
	}

	public Cursor selectCursorFromTable(Class<?> clazz, String sql, String[] selectionArgs)
	{
		// The sql runs exactly as given. The caller owns the returned cursor and must close it.
		return database.rawQuery(sql, selectionArgs);
	}

	public Cursor selectCursorAscFromTable(Class<?> clazz)
	{
		return database.rawQuery("select * from " + DatabaseUtil.getTableName(clazz) + " order by _id asc", null);
	}

	/**
	 * Reads the row the cursor is on, or its first row when it is not on one yet; null when there
	 * is none. The cursor stays open.
	 */
	public Item read(Class<?> clazz, Cursor cursor)
	{
		// The cursor moves to its first row only when it has not been moved yet, so readAll, which
		// has already moved it, reads the current row. An empty cursor, or one past its end, gives
		// null.
		if (cursor == null || (cursor.isBeforeFirst() && !cursor.moveToFirst()) || cursor.isAfterLast())
		{
			return null;
		}
		try
		{
			// The class needs a no-argument constructor; without one, the reflective failure is
			// rethrown as IllegalArgumentException.
			Item item = (Item) clazz.getDeclaredConstructor().newInstance();
			for (Field f : clazz.getFields())
			{
				String name = DatabaseUtil.getColumnName(f);
				// A column missing from the result set is skipped, so a narrow select leaves those
				// fields at their defaults.
				int index = name == null ? -1 : cursor.getColumnIndex(name);
				if (index < 0)
				{
					continue;
				}
				Class<?> type = f.getType();
				if (type == int.class || type == Integer.class)
				{
					f.set(item, cursor.getInt(index));
				}
				else if (type == long.class || type == Long.class)
				{
					f.set(item, cursor.getLong(index));
				}
				else if (type == boolean.class || type == Boolean.class)
				{
					// Booleans are stored as 0 or 1 by toValues; any non-zero value reads back as
					// true.
					f.set(item, cursor.getInt(index) != 0);
				}
				else
				{
					// Every other field type is read as text.
					f.set(item, cursor.getString(index));
				}
			}
			return item;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException(clazz.getName(), e);
		}
	}

	public Item read(Class<?> clazz, String sql, String[] selectionArgs)
	{
		Cursor cursor = selectCursorFromTable(clazz, sql, selectionArgs);
		try
		{
			return read(clazz, cursor);
		}
		finally
		{
			// The cursor is closed even when read throws.
			cursor.close();
		}
	}

	/**
	 * Reads every row of the cursor, then closes it.
	 */
	public List<Item> readAll(Class<?> clazz, Cursor cursor)
	{
		List<Item> items = new ArrayList<Item>();
		try
		{
			// moveToNext starts from before the first row and visits each row once; an empty
			// cursor gives an empty list.
			while (cursor.moveToNext())
			{
				items.add(read(clazz, cursor));
			}
		}
		finally
		{
			cursor.close();
		}
		return items;
	}

	public List<Item> readAllAsc(Class<?> clazz)
	{
		return readAll(clazz, selectCursorAscFromTable(clazz));
	}

	public List<Item> readAllDesc(Class<?> clazz)
	{
		// Newest insert first, since _id grows with each insert.
		return readAll(clazz, database.rawQuery("select * from " + DatabaseUtil.getTableName(clazz) + " order by _id desc", null));
	}

	private static ContentValues toValues(Item item)
	{
		ContentValues values = new ContentValues();
		try
		{
			for (Field f : item.getClass().getFields())
			{
				String name = DatabaseUtil.getColumnName(f);
				if (name == null)
				{
					continue;
				}
				Object value = f.get(item);
				if (value == null)
				{
					values.putNull(name);
				}
				else if (value instanceof Boolean)
				{
					// Stored as 1 or 0 to match the != 0 test in read.
					values.put(name, ((Boolean) value) ? 1 : 0);
				}
				else if (value instanceof Number)
				{
					// Every number is written as a long (an int 5 goes in as 5L); read converts it
					// back by the field's type.
					values.put(name, ((Number) value).longValue());
				}
				else
				{
					values.put(name, value.toString());
				}
			}
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalArgumentException(item.getClass().getName(), e);
		}
		return values;
	}
}
