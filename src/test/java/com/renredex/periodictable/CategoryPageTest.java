/*
 * Checks a category page end to end. The transition metal extra gives the page its title and asset
 * file, and the page's star adds a category bookmark. That bookmark's row shows the name, the
 * start of the description and the category colour, and it leads back to the page; a second tap on
 * the star removes the bookmark.
 */
package com.renredex.periodictable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renredex.table.TableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryPageTest extends Robo {

	@Test
	public void pageShowsItsDescriptionAndItsStarBookmarksIt() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
		intent.putExtra("category", TableUtils.TRANSITION_METAL);
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
		assertEquals("Transition metal", page.getTitle().toString());
		// The file name is the category number, which is 3 for transition metals here.
		assertEquals("file:///android_asset/htmls/3.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		View star = page.findViewById(R.id.fab);
		// The star stores the category bookmark with the number as its string value.
		star.performClick();

		ListView list = bookmarks();
		assertEquals(1, list.getAdapter().getCount());
		View row = clickRow(list, 0);
		assertEquals("Transition metal", ((TextView) row.findViewById(R.id.catName)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.catDetails)).getText().toString().startsWith("Transition metals, groups 3 to 12"));
		assertEquals(TableUtils.getInstance().getCategoryColor(TableUtils.TRANSITION_METAL),
				((ColorDrawable) row.findViewById(R.id.overlay).getBackground()).getColor());
		// The opened page receives the category as an int extra, which is how WebviewActivity
		// reads it.
		assertEquals(TableUtils.TRANSITION_METAL, follow(WebviewActivity.class).getIntent().getIntExtra("category", 0));

		star.performClick();
		assertEquals(View.VISIBLE, emptyText(bookmarks()).getVisibility());
	}
}
