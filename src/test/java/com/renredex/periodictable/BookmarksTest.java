/*
 * Checks the bookmark round trip for an element. The bookmark list starts empty; one tap on the
 * sodium details star makes one row that shows sodium's data and category colour and opens
 * sodium's details; a second tap on the same star empties the list again.
 */
package com.renredex.periodictable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renredex.table.TableUtils;
import com.renredex.views.SingleElementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest extends Robo {

	@Test
	public void elementBookmarkIsListedAndOpensItsDetails() throws Exception {
		assertEquals(View.VISIBLE, emptyText(bookmarks()).getVisibility());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
		intent.putExtra("symbol", "Na");
		// The activity stays alive, so its star can be clicked again at the end.
		View star = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get().findViewById(R.id.fab);
		star.performClick();

		ListView list = bookmarks();
		assertEquals(View.GONE, emptyText(list).getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		View row = clickRow(list, 0);
		assertEquals("Na", ((SingleElementView) row.findViewById(R.id.singleElementView)).getElementCell().getSymbole());
		assertEquals("Electron per shell: 2,8,1", ((TextView) row.findViewById(R.id.eps)).getText().toString());
		assertEquals("Atomic weight: 22.98976928", ((TextView) row.findViewById(R.id.weight)).getText().toString());
		assertEquals(TableUtils.getInstance().getCategoryColor(TableUtils.ALKALI_METAL),
				((ColorDrawable) row.findViewById(R.id.overlay).getBackground()).getColor());
		assertEquals("Na", follow(DetailsActivity.class).getIntent().getStringExtra("symbol"));

		// Clicking the still-running screen's star a second time must undo the first click.
		star.performClick();
		list = bookmarks();
		assertEquals(View.VISIBLE, emptyText(list).getVisibility());
		assertTrue(list.getVisibility() == View.GONE);
	}
}
