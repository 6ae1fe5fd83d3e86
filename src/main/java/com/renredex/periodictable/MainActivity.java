/*
 * Runs the app's single top-level screen. onCreate puts the periodic table view into the window's
 * content frame, and each menu item passes a new view or fragment to show, which clears out
 * whatever the frame held before.
 */
package com.renredex.periodictable;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.renredex.views.PeriodicTableView;
import com.renredex.views.SolubilityTableView;

/**
 * The launcher: it opens on the periodic table, and its menu switches the screen to the element
 * list, the solubility table or the bookmarks.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No layout is set; the content frame itself is the container that show fills.
		show(new PeriodicTableView(this), null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_table:
				show(new PeriodicTableView(this), null);
				return true;
			case R.id.menu_list:
				show(null, new ElementListFragment());
				return true;
			case R.id.menu_solubility:
				show(new SolubilityTableView(this), null);
				return true;
			case R.id.menu_bookmarks:
				show(null, new BookmarkFragment());
				return true;
		}
		// Leaves the list's own filter items to the fragment.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Puts either a view or a fragment in the content frame, in place of what was there.
	 */
	private void show(View view, Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		Fragment current = fm.findFragmentById(android.R.id.content);
		if (current != null) {
			transaction.remove(current);
		}
		if (fragment != null) {
			transaction.add(android.R.id.content, fragment);
		}
		// commit only schedules the fragment change, so the new fragment's view is attached after
		// removeAllViews below has run and is not removed by it; removeAllViews clears a view left
		// by an earlier call.
		transaction.commit();
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		content.removeAllViews();
		if (view != null) {
			content.addView(view);
		}
	}
}
