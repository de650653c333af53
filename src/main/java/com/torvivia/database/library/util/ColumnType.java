/*
 * Holds the column type names as plain string constants, and the private constructor keeps the
 * class from being instantiated.
 */
package com.torvivia.database.library.util;

public class ColumnType
{
	public static final String INTEGER = "INTEGER";

	public static final String LONG = "LONG";

	public static final String REAL = "REAL";

	public static final String NUMERIC = "NUMERIC";

	public static final String TEXT = "TEXT";

	public static final String BLOB = "BLOB";

	private ColumnType()
	{

	}
}
