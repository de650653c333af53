/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.torvivia.qms.fm.adapter;

public class PlaceholderAdapter {
}
