/*
 * Taps the main periodic table at computed points and checks which element, category legend or
 * empty spot each tap opens. Coordinates are given in table units and multiplied by the view's
 * width over 1880. This way they hit the same cells whatever pixel size the view gets.
 */
package com.renredex.periodictable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.renredex.views.PeriodicTableView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeriodicTableViewTest extends Robo {

	private PeriodicTableView mTable;

	@Before
	public void startApp() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		mTable = (PeriodicTableView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Taps the middle of a table-unit point given as column and row of the 100-unit grid. */
	private void tapCell(float column, float row) {
		float scale = mTable.getWidth() / 1880f;
		// A cell at column c and row r starts at 40 + 100c across and 40 + 100r down, and the tap
		// lands 50 units into it. For example, column 7, row 3 gives 790, 390.
		tap(mTable, (40 + column * 100 + 50) * scale, (40 + row * 100 + 50) * scale);
	}

	private String tappedSymbol(float column, float row) {
		tapCell(column, row);
		return follow(ElementDetailActivity.class).getIntent().getStringExtra("symbol");
	}

	@Test
	public void elementsStandAtTheirPlacesAndOpenTheBrowser() {
		assertEquals("H", tappedSymbol(0, 0));
		assertEquals("He", tappedSymbol(17, 0));
		assertEquals("Fe", tappedSymbol(7, 3));
		assertEquals("Og", tappedSymbol(17, 6));
		// The lanthanide and actinide rows are tapped at rows 7.5 and 8.5, half a row below the
		// whole-number grid.
		assertEquals("La", tappedSymbol(2, 7.5f));
		assertEquals("Lu", tappedSymbol(16, 7.5f));
		assertEquals("Ac", tappedSymbol(2, 8.5f));
		assertEquals("Hf", tappedSymbol(3, 5));
	}

	@Test
	public void legendOpensItsCategoryAndRangeCellsAndGapsOpenNothing() {
		float scale = mTable.getWidth() / 1880f;
		tap(mTable, 300 * scale, 150 * scale);
		// These two legend points open WebviewActivity with category codes 1 and 10.
		assertEquals(1, follow(WebviewActivity.class).getIntent().getIntExtra("category", 0));
		tap(mTable, 1100 * scale, 250 * scale);
		assertEquals(10, follow(WebviewActivity.class).getIntent().getIntExtra("category", 0));
		tapCell(2, 5);
		tapCell(2, 6);
		tapCell(5, 2);
		// Started intents are queued in order, so null here means none of the three taps started
		// anything; follow() had already taken the legend intents.
		assertNull(nextStarted());
	}
}
