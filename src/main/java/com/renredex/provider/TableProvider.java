/*
 * Routes content URIs under one authority to five SQLite tables and runs the matching query,
 * insert, update or delete. A static UriMatcher turns the path into a code, and each method
 * switches on that code to pick the table. After a write, each write method notifies observers of
 * the URI, so cursors from query, which are registered on that URI, can refresh. All methods share
 * the one DatabaseOpenHelper built in onCreate.
 */
package com.renredex.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TableProvider extends ContentProvider {

	/**
	 * The authority of this content provider.
	 */
	public static final String CONTENT_AUTHORITY = "com.renredex.periodictable.provider";

	/**
	 * The content:// style URL for this table
	 */
	public static final Uri BASE_CONTENT_URI = Uri.parse("content://"
			+ CONTENT_AUTHORITY);

	// helpers to manage the database
	private DatabaseOpenHelper mDbHelper;

	/**
	 * Matches only the bare table paths added below; a URI with a row id appended, such as
	 * .../bookmark/3, gets NO_MATCH.
	 */
	private static final UriMatcher sURIMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	// URI ID for route: /elements
	private static final int ELEMENTS = 10;

	// URI ID for route: /Periodic
	private static final int ELEMENTS_DATA = 20;
	
	//URI ID for route: /bookmark
	private static final int BOOKMARK = 30;
	
	//URI ID for route: /salts
	private static final int SALTS = 40;
	
	//URI ID for route: /imagedesc
	private static final int IMAGE_DESC = 50;

	// static initializer
	static {
		sURIMatcher.addURI(CONTENT_AUTHORITY, Elements.ELEMENTS_PATH,
				ELEMENTS);
		sURIMatcher.addURI(CONTENT_AUTHORITY, ElementsData.ELEMENTS_DATA_PATH,
				ELEMENTS_DATA);
		sURIMatcher.addURI(CONTENT_AUTHORITY, Bookmark.BOOKMARK_PATH,
				BOOKMARK);
		sURIMatcher.addURI(CONTENT_AUTHORITY, Salts.SALTS_DATA_PATH,
				SALTS);
		sURIMatcher.addURI(CONTENT_AUTHORITY, ImageDesc.IMAGEDESC_PATH,
				IMAGE_DESC);
	}

	@Override
	public boolean onCreate() {
		// Only the helper is built here; the database itself is opened on the first call to
		// getWritableDatabase.
		mDbHelper = new DatabaseOpenHelper(getContext());
		return false;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		try {
			Cursor cursor;
			int uriType = sURIMatcher.match(uri);
			SQLiteDatabase sqlDB = mDbHelper.getWritableDatabase();
			switch (uriType) {
			case ELEMENTS:
				cursor = sqlDB.query(Elements.TABLE_NAME, projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			case ELEMENTS_DATA:
				cursor = sqlDB.query(ElementsData.TABLE_NAME, projection,
						selection, selectionArgs, null, null, sortOrder);
				break;
			case BOOKMARK:
				cursor = sqlDB.query(Bookmark.TABLE_NAME, projection,
						selection, selectionArgs, null, null, sortOrder);
				break;
			case SALTS:
				cursor = sqlDB.query(Salts.TABLE_NAME, projection,
						selection, selectionArgs, null, null, sortOrder);
				break;
			case IMAGE_DESC:
				cursor = sqlDB.query(ImageDesc.TABLE_NAME, projection,
						selection, selectionArgs, null, null, sortOrder);
				break;				
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
			}

			// Registering the URI links this cursor to the notifyChange calls that insert, delete
			// and update make for the same URI.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		} catch (Exception e) {
			// Any failure here, including an unknown URI, is printed and turned into a null
			// return, so callers get null instead of an exception.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = mDbHelper.getWritableDatabase();
		// Stays 0 when the URI matches no table handled here, imagedesc included, and then no row
		// is written.
		long id = 0;
		switch (uriType) {
		case ELEMENTS:
			// CONFLICT_REPLACE removes any row that clashes on a unique key, such as an existing
			// _id, and then writes the new row.
			id = sqlDB.insertWithOnConflict(Elements.TABLE_NAME, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
			break;
		case ELEMENTS_DATA:
			id = sqlDB.insertWithOnConflict(ElementsData.TABLE_NAME, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
			break;
		case BOOKMARK:
			id = sqlDB.insertWithOnConflict(Bookmark.TABLE_NAME, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
			break;
		case SALTS:
			id = sqlDB.insertWithOnConflict(Salts.TABLE_NAME, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
			break;
		default:
			break;
		}
		// Observers are notified even when nothing was written.
		getContext().getContentResolver().notifyChange(uri, null);
		// The result is a relative URI made of the segment and the row id: a bookmark insert that
		// gets row 7 returns bookmark/7, and a failed insert, where insertWithOnConflict gives -1,
		// returns bookmark/-1.
		return Uri.parse(uri.getLastPathSegment() + "/" + id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = mDbHelper.getWritableDatabase();
		int rowsDeleted;
		switch (uriType) {
		case ELEMENTS:
			// A null selection deletes every row of the table.
			rowsDeleted = sqlDB.delete(Elements.TABLE_NAME, selection, selectionArgs);
			break;
		case ELEMENTS_DATA:
			rowsDeleted = sqlDB.delete(ElementsData.TABLE_NAME, selection, selectionArgs);
			break;
		case BOOKMARK:
			rowsDeleted = sqlDB.delete(Bookmark.TABLE_NAME, selection, selectionArgs);
			break;
		case SALTS:
			rowsDeleted = sqlDB.delete(Salts.TABLE_NAME, selection, selectionArgs);
			break;
		// Unlike insert and update, delete rejects unmatched URIs, imagedesc among them, by
		// throwing an exception.
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int rowsUpdated = 0;
		int uriType = sURIMatcher.match(uri);
		SQLiteDatabase sqlDB = mDbHelper.getWritableDatabase();
		switch (uriType) {
		case ELEMENTS:
			rowsUpdated = sqlDB.update(Elements.TABLE_NAME, values, selection,
					selectionArgs);
			break;
		case ELEMENTS_DATA:
			rowsUpdated = sqlDB.update(ElementsData.TABLE_NAME, values, selection,
					selectionArgs);
			break;
		case BOOKMARK:
			rowsUpdated = sqlDB.update(Bookmark.TABLE_NAME, values, selection,
					selectionArgs);
			break;
		case SALTS:
			rowsUpdated = sqlDB.update(Salts.TABLE_NAME, values, selection,
					selectionArgs);
			break;
		// Unmatched URIs, imagedesc among them, leave the count at 0 and change nothing.
		default:
			break;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}
}
