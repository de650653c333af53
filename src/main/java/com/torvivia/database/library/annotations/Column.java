/*
 * Marks a public field as a table column for SQLiteSimple and SQLiteSimpleDAO, giving its SQL type
 * and an optional column name.
 */
package com.torvivia.database.library.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is what lets getAnnotation see the marker when tables are built.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column
{
	/**
	 * An empty name makes DatabaseUtil.getColumnName fall back to the field's own name.
	 */
	String name() default "";

	/**
	 * The SQLite column type, one of the ColumnType names.
	 */
	String type();
}
