/*
 * Names the table for an annotated class at runtime; an empty name makes DatabaseUtil.getTableName
 * use the simple class name.
 */
package com.torvivia.database.library.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table
{
	String name() default "";
}
