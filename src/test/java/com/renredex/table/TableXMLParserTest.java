/*
 * Feeds a small XHTML table and a one-row cursor of salt data through TableXMLParser, then checks
 * the cells it makes. parseAndSaveXMLData returns the cells in reading order. parseAndGetXMLData
 * keys them by name, and for a named salt the cursor supplies its symbol and appearance.
 */
package com.renredex.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TableXMLParserTest {

	/**
	 * The table has a header row, then a row holding a row header, a named salt and a bare code,
	 * then a row whose first cell ends in a non-number.
	 */
	private static final String TABLE = "<table><tr><th>Ions</th><th>Chloride Cl</th></tr>"
			+ "<tr><th>Sodium Na</th><td>Sodium chloride 11</td><td>15</td></tr>"
			+ "<tr><td>Broken salt x</td><td>Unread 11</td></tr></table>";

	private static XmlPullParser parser() throws Exception {
		XmlPullParser parser = new ParserFactory().newPullParser();
		parser.setInput(new StringReader(TABLE));
		return parser;
	}

	private static MatrixCursor salts() {
		MatrixCursor cursor = new MatrixCursor(new String[] { "Name", "Symbol", "Appearance" });
		// The cursor's name is upper case, yet it still supplies NaCl to the salt read as "Sodium
		// chloride".
		cursor.addRow(new Object[] { "SODIUM CHLORIDE", "NaCl", "White cubes" });
		return cursor;
	}

	@Test
	public void readsHeadersSaltsAndBareCodesUntilABadState() throws Exception {
		ArrayList<SolubilityCell> cells = new TableXMLParser().parseAndSaveXMLData(parser(), salts());
		// Reading stops at the third row, so only five cells come out.
		assertEquals(5, cells.size());
		assertEquals("Ions", cells.get(0).getName());
		assertEquals(-2, cells.get(0).getState());
		assertEquals("Cl", cells.get(1).getSymbol());
		assertEquals(0, cells.get(1).getState());
		// Columns are 150 units apart: the second column's cell starts at 191 and the third
		// column's at 341.
		assertEquals(191f, cells.get(1).getmBounds().left, 0);
		assertEquals("Sodium chloride", cells.get(3).getName());
		assertEquals("NaCl", cells.get(3).getSymbol());
		assertEquals(11, cells.get(3).getState());
		// A cell holding only a number gets no name, just its state.
		assertNull(cells.get(4).getName());
		assertEquals(15, cells.get(4).getState());
		assertEquals(341f, cells.get(4).getmBounds().left, 0);
		assertEquals(116f, cells.get(4).getmBounds().top, 0);

		HashMap<String, SolubilityCell> byName = new TableXMLParser().parseAndGetXMLData(parser(), salts());
		// Column headers such as "Ions" are left out of the map, while the row header "Sodium Na"
		// is stored under "Sodium" with symbol Na.
		assertNull(byName.get("Ions"));
		assertEquals("Na", byName.get("Sodium").getSymbol());
		assertEquals("White cubes", byName.get("Sodium chloride").getAppearance());
	}
}
