/*
 * Opens the element list from the main menu and checks its three groupings. These are a flat list
 * of all 118 elements, a list split under category headers and a list split under block headers.
 * read() is called again after each regrouping, because it rebuilds all four lists from whichever
 * adapter the list holds at that moment.
 */
package com.renredex.periodictable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renredex.table.TableUtils;
import com.renredex.views.SingleElementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElementListTest extends Robo {

	/**
	 * Parallel lists filled by read(): header texts with their row views, and cell symbols with
	 * their cell views, all in list order.
	 */
	private final List<String> mHeaders = new ArrayList<>();
	private final List<View> mHeaderViews = new ArrayList<>();
	private final List<String> mSymbols = new ArrayList<>();
	private final List<View> mCells = new ArrayList<>();

	/** Reads every row of the list: header texts, and the symbols of the cells in order. */
	private void read(ListView list) {
		mHeaders.clear();
		mHeaderViews.clear();
		mSymbols.clear();
		mCells.clear();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing a null convertView makes the adapter build a new row, so the views read here
			// are fresh ones, not the views laid out on screen.
			View row = adapter.getView(i, null, list);
			TextView header = (TextView) row.findViewById(R.id.headerText);
			// A row with a header text holds no cells. Every other row is a group of cells, each
			// containing a SingleElementView.
			if (header != null) {
				mHeaders.add(header.getText().toString());
				mHeaderViews.add(row);
				continue;
			}
			for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) {
				View cell = ((ViewGroup) row).getChildAt(j);
				mSymbols.add(((SingleElementView) cell.findViewById(R.id.element)).getElementCell().getSymbole());
				mCells.add(cell);
			}
		}
	}

	@Test
	public void listsEveryElementRegroupsAndOpensScreens() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.menu_list);
		idleUntil(() -> activity.findViewById(R.id.elementList) != null
				&& ((ListView) activity.findViewById(R.id.elementList)).getAdapter() != null);
		final ListView list = (ListView) activity.findViewById(R.id.elementList);
		read(list);
		assertEquals(118, mSymbols.size());
		assertEquals(Arrays.asList("H", "He", "Li"), mSymbols.subList(0, 3));
		assertEquals(0, mHeaders.size());

		// Index 10 is the eleventh element, sodium, so the detail screen must be asked for "Na".
		mCells.get(10).performClick();
		assertEquals("Na", follow(DetailsActivity.class).getIntent().getStringExtra("symbol"));

		final ListAdapter flat = list.getAdapter();
		shadowOf(activity).clickMenuItem(R.id.filter_cat);
		// Regrouping installs a new adapter, so the wait compares adapter identity with the one
		// held before the click.
		idleUntil(() -> list.getAdapter() != flat);
		read(list);
		assertEquals(118, mSymbols.size());
		assertEquals(10, mHeaders.size());
		int halogen = mHeaders.indexOf("Halogen");
		// Clicking a category header opens WebviewActivity with that category's code.
		mHeaderViews.get(halogen).performClick();
		assertEquals(TableUtils.HALOGEN, follow(WebviewActivity.class).getIntent().getIntExtra("category", 0));

		final ListAdapter byCategory = list.getAdapter();
		shadowOf(activity).clickMenuItem(R.id.filter_block);
		idleUntil(() -> list.getAdapter() != byCategory);
		read(list);
		assertEquals(118, mSymbols.size());
		// Block headers appear in the order s, p, d, f.
		assertEquals(Arrays.asList("s Block", "p Block", "d Block", "f Block"), mHeaders);
	}
}
