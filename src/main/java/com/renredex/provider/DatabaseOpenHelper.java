/*
 * Builds the app's database on first open. onCreate creates the bookmark table from its SQL, then
 * makes each of four data tables from an asset; once the database file exists, the assets are not
 * read again.
 */
package com.renredex.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Creates the bookmark table, and each data table from the tab-separated asset of the same name:
 * its first line holds the column names, an empty field is stored as NULL.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "periodictable.db";
	private static final int DATABASE_VERSION = 1;

	private final Context mCtx;

	public DatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mCtx = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(Bookmark.SQL);
		// onCreate cannot throw IOException, so a missing or unreadable asset surfaces as an
		// unchecked exception.
		try {
			for (String table : new String[] { Elements.TABLE_NAME, ElementsData.TABLE_NAME,
					Salts.TABLE_NAME, ImageDesc.TABLE_NAME }) {
				createAndFill(db, table);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the table data", e);
		}
	}

	private void createAndFill(SQLiteDatabase db, String table) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				mCtx.getAssets().open(table + ".tsv"), "UTF-8"));
		try {
			// Columns get no declared type, which SQLite accepts. For example, a header a<TAB>b
			// for table t yields CREATE TABLE "t" ("a", "b"); and INSERT INTO "t" VALUES (?, ?);.
			String[] columns = in.readLine().split("\t");
			StringBuilder sql = new StringBuilder("CREATE TABLE \"" + table + "\" (");
			StringBuilder params = new StringBuilder();
			for (int i = 0; i < columns.length; i++) {
				sql.append(i == 0 ? "\"" : ", \"").append(columns[i]).append('"');
				params.append(i == 0 ? "?" : ", ?");
			}
			db.execSQL(sql.append(");").toString());
			SQLiteStatement insert = db.compileStatement(
					"INSERT INTO \"" + table + "\" VALUES (" + params + ");");
			String line;
			while ((line = in.readLine()) != null) {
				// The limit -1 keeps trailing empty fields, so a line x<TAB><TAB> gives three
				// fields. Fields beyond the header's count are ignored, and missing ones become
				// NULL.
				String[] fields = line.split("\t", -1);
				// One compiled insert is reused for every line, so the previous row's bindings are
				// cleared first; bind indexes start at 1.
				insert.clearBindings();
				for (int i = 0; i < columns.length; i++) {
					if (i < fields.length && fields[i].length() > 0) {
						insert.bindString(i + 1, fields[i]);
					} else {
						insert.bindNull(i + 1);
					}
				}
				insert.executeInsert();
			}
			insert.close();
		} finally {
			in.close();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
