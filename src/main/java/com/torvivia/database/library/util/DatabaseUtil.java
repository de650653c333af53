/*
 * Resolves column and table names through reflection from the Column and Table annotations, using
 * the field name or simple class name when the annotation's name is empty.
 */
package com.torvivia.database.library.util;

import com.torvivia.database.library.annotations.Column;
import com.torvivia.database.library.annotations.Table;

import java.lang.reflect.Field;

public class DatabaseUtil
{
	public static String getColumnName(Field f)
	{
		Column column = f.getAnnotation(Column.class);
		// A field without Column yields null, marking it as not a column, while an empty name
		// falls back to the field's own name.
		return column != null ? (column.name().equals("") ? f.getName() : column.name()) : null;
	}

	public static String getTableName(Class<?> clazz)
	{
		Table t = clazz.getAnnotation(Table.class);
		String tableName = clazz.getSimpleName();
		if (t != null)
		{
			tableName = !t.name().equals("") ? t.name() : tableName;
		}

		return tableName;
	}
}
