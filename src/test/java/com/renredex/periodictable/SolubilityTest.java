/*
 * Covers the solubility table in two tests. The first taps every cell of its 5 by 7 grid and
 * counts the salts that open. The second checks a salt's detail screen and the bookmark that its
 * star adds and removes. It goes from the detail activity to a fresh main activity through
 * bookmarks(), then back by following the intent that the bookmark row starts.
 */
package com.renredex.periodictable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renredex.table.TableUtils;
import com.renredex.views.SolubilityTableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SolubilityTest extends Robo {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void everySaltOfTheTableOpensItsDetails() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.menu_solubility);
		idle();
		SolubilityTableView table = (SolubilityTableView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// Scale turns table units into pixels, with the table taken as seven 150-unit columns plus
		// 80 units.
		float scale = table.getWidth() / (7 * 150f + 80);
		Set<String> salts = new HashSet<>();
		for (int row = 0; row < 5; row++) {
			for (int column = 0; column < 7; column++) {
				// Taps the middle of each cell. Column c starts at 40 + 150c, row r starts at 40 +
				// 75r, and the tap is offset 75 and 37 units into the cell.
				tap(table, (40 + column * 150 + 75) * scale, (40 + row * 75 + 37) * scale);
				Intent intent = nextStarted();
				// A salt is recorded as "state name", so only distinct salts are counted.
				if (intent != null)
					salts.add(intent.getIntExtra("state", 0) + " " + intent.getStringExtra("name"));
			}
		}
		// Header cells and the two bare codes open nothing.
		assertEquals(22, salts.size());
		// Sodium chloride is found with state 11 and aluminium sulfide with state 14.
		assertTrue(salts.contains("11 Sodium chloride"));
		assertTrue(salts.contains("14 Aluminium sulfide"));
		// Row 4, column 4 lies at 715, 377 units, and tapping it must start nothing.
		tap(table, (40 + 4 * 150 + 75) * scale, (40 + 4 * 75 + 37) * scale);
		assertNull(nextStarted());
	}

	@Test
	public void saltDetailsShowItsRowAndItsStarBookmarksIt() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaltDetailActivity.class);
		intent.putExtra("name", "Calcium sulfate");
		intent.putExtra("state", TableUtils.SLIGHTLY_SOLUBLE);
		// The activity is built straight from an intent carrying the name and state extras, the
		// same extras the table's taps send.
		SaltDetailActivity salt = Robolectric.buildActivity(SaltDetailActivity.class, intent).setup().get();
		assertEquals("CaSO4", text(salt, R.id.symbol));
		assertEquals("Calcium sulfate", text(salt, R.id.name));
		assertEquals("Appearance: White solid", text(salt, R.id.appearance));
		assertEquals("Production: Mined as gypsum", text(salt, R.id.production));
		assertEquals("Solubility in water: Slightly soluble, 2.1 g/L at 20 °C", text(salt, R.id.solubility));
		// The background colour must equal the one TableUtils gives for the salt's state.
		assertEquals(TableUtils.getInstance().getSolubilityColor(TableUtils.SLIGHTLY_SOLUBLE, true),
				((ColorDrawable) salt.findViewById(R.id.container).getBackground()).getColor());
		View star = salt.findViewById(R.id.fab);
		// Clicking the star stores the salt as a bookmark.
		star.performClick();

		ListView list = bookmarks();
		assertEquals(1, list.getAdapter().getCount());
		// Clicking the only row must open the salt's details again with the same name and state.
		View row = clickRow(list, 0);
		assertEquals("CaSO4", ((TextView) row.findViewById(R.id.symbol)).getText().toString());
		assertEquals("Calcium sulfate", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("White solid", ((TextView) row.findViewById(R.id.appearance)).getText().toString());
		assertEquals(TableUtils.getInstance().getSolubilityColor(TableUtils.SLIGHTLY_SOLUBLE, true),
				((ColorDrawable) row.findViewById(R.id.overlay).getBackground()).getColor());
		Intent opened = follow(SaltDetailActivity.class).getIntent();
		assertEquals("Calcium sulfate", opened.getStringExtra("name"));
		assertEquals(TableUtils.SLIGHTLY_SOLUBLE, opened.getIntExtra("state", 0));

		// A second click on the same star removes the bookmark, so a newly started bookmark screen
		// shows its empty text.
		star.performClick();
		assertEquals(View.VISIBLE, emptyText(bookmarks()).getVisibility());
	}
}
