/*
 * Walks the main menu from the starting periodic table through the list, solubility and bookmark
 * screens. After each click it checks which view or fragment fills the content area. Every menu
 * click is followed by idle(), so the fragment change has run before the check.
 */
package com.renredex.periodictable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;

import com.renredex.views.PeriodicTableView;
import com.renredex.views.SolubilityTableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Robo {

	@Test
	public void opensOnTheTableAndTheMenuReachesEachScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof PeriodicTableView);

		shadowOf(activity).clickMenuItem(R.id.menu_list);
		idle();
		assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof ElementListFragment);
		// A fresh MenuBuilder is handed to onCreatePanelMenu to read the options menu that the
		// list screen builds, which must offer the category filter.
		Menu menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertNotNull(menu.findItem(R.id.filter_cat));

		shadowOf(activity).clickMenuItem(R.id.menu_solubility);
		idle();
		assertTrue(content.getChildAt(0) instanceof SolubilityTableView);
		// Switching to solubility removes the list fragment and puts the table view in its place.
		assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) == null);

		shadowOf(activity).clickMenuItem(R.id.menu_bookmarks);
		idle();
		assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof BookmarkFragment);
		// Only one child remains, so the solubility view is not left behind the bookmark screen.
		assertTrue(content.getChildCount() == 1);
	}
}
