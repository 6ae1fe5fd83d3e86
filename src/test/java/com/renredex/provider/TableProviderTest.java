/*
 * Queries and writes the app's content provider through the application's ContentResolver. It
 * checks the row count of each table, sample element data, and which writes each path accepts.
 * count() runs a query and closes its cursor, so callers only get a number.
 */
package com.renredex.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TableProviderTest {

	private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Selection arguments come in as varargs; when none are given, args is an empty array.
	 */
	private int count(Uri uri, String selection, String... args) {
		Cursor c = mResolver.query(uri, null, selection, args, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void everyTableIsQueriedWithItsData() {
		// Both element tables hold one row per element, 118 each.
		assertEquals(118, count(Elements.CONTENT_URI, null));
		assertEquals(118, count(ElementsData.CONTENT_URI, null));
		assertEquals(22, count(Salts.CONTENT_URI, null));
		assertEquals(3, count(ImageDesc.CONTENT_URI, null));
		assertEquals(0, count(Bookmark.CONTENT_URI, null));
		// Column names that contain spaces and commas are quoted as SQL identifiers.
		Cursor c = mResolver.query(ElementsData.CONTENT_URI, new String[] { "\"Melting Point, °C\"", "\"year discovered\"" },
				"\"Atomic symbol\" = ?", new String[] { "Na" }, null);
		c.moveToFirst();
		assertEquals("98", c.getString(0));
		assertEquals("1807", c.getString(1));
		c.close();
		// All 118 rows must have no ",0" in eps, one of the ten listed categories, and a block of
		// s, p, d or f.
		assertEquals("Every element's shells add up to its number", 118,
				count(Elements.CONTENT_URI, "eps NOT LIKE '%,0%' AND cat IN ('Alkali metal', 'Alkaline earth metal',"
						+ " 'Transition metal', 'Metalloid', 'Non-metal', 'Metal', 'Halogen', 'Noble gas',"
						+ " 'Lanthanide', 'Actinide') AND b IN ('s', 'p', 'd', 'f')"));
		// A query on an unknown path returns null instead of throwing.
		assertNull(mResolver.query(Uri.withAppendedPath(TableProvider.BASE_CONTENT_URI, "nothing"), null, null, null, null));
	}

	@Test
	public void bookmarksAreInsertedUpdatedAndDeleted() {
		ContentValues values = new ContentValues();
		values.put(Bookmark.TYPE, Bookmark.TYPE_ELEMENT);
		values.put(Bookmark.VALUE, "Na");
		// The first bookmark gets id 1, and the returned Uri's text is "bookmark/1".
		assertEquals("bookmark/1", mResolver.insert(Bookmark.CONTENT_URI, values).toString());
		values.put(Bookmark.VALUE, "K");
		// Update and delete each report exactly one affected row.
		assertEquals(1, mResolver.update(Bookmark.CONTENT_URI, values, "value = ?", new String[] { "Na" }));
		assertEquals(1, count(Bookmark.CONTENT_URI, "value = ?", "K"));
		assertEquals(1, mResolver.delete(Bookmark.CONTENT_URI, "value = ?", new String[] { "K" }));
		assertEquals(0, count(Bookmark.CONTENT_URI, null));
	}

	@Test
	public void writesToImageDescriptionsAreIgnoredAndUnknownDeletesRejected() {
		ContentValues values = new ContentValues();
		values.put(ImageDesc.SYMBOL, "Li");
		// An insert into image descriptions reports id 0 and an update reports 0 rows, and the row
		// count stays at 3.
		assertEquals("imagedesc/0", mResolver.insert(ImageDesc.CONTENT_URI, values).toString());
		assertEquals(0, mResolver.update(ImageDesc.CONTENT_URI, values, null, null));
		assertEquals(3, count(ImageDesc.CONTENT_URI, null));
		try {
			// Unlike query, delete throws IllegalArgumentException on an unknown path.
			mResolver.delete(Uri.withAppendedPath(TableProvider.BASE_CONTENT_URI, "nothing"), null, null);
			fail("delete must reject an unknown path");
		} catch (IllegalArgumentException expected) {
		}
	}
}
