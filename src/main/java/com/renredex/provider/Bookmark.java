/*
 * Describes the bookmark table: its content URI, its value and type columns, and the type strings
 * that mark a row as an element, a category or a salt.
 */
package com.renredex.provider;

import android.net.Uri;

public class Bookmark {

	public static final String TABLE_NAME = "bookmark";
	public static final String BOOKMARK_PATH = "bookmark";
	public static final Uri CONTENT_URI = TableProvider.BASE_CONTENT_URI
			.buildUpon().appendPath(BOOKMARK_PATH).build();
	public static final String TYPE_ELEMENT = "element", TYPE_CATEGORY = "category",
			TYPE_SALT = "salt";  
	// table fields
	public static final String VALUE = "value", TYPE= "type";
	/**
	 * The column names are written out literally here, so renaming VALUE or TYPE needs the same
	 * edit in this statement.
	 */
	public static final String SQL = "CREATE TABLE "
			+ TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY, value TEXT, type TEXT);";

}
