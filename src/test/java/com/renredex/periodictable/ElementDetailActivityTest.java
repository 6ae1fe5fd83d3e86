/*
 * Drives the element detail screen through Robolectric. It reaches that screen either by tapping
 * iron on the main table or by sending an intent with a "symbol" extra. It then checks that the
 * page pager and the horizontal strip of element cells keep selecting the same element, whichever
 * one is moved. The helpers read the strip's attached child views, so they work only after
 * idleUntil has let the adapter bind cells. The last test builds a bare strip of plain views to
 * check that scrolling stops when no cell sits under the centre.
 */
package com.renredex.periodictable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renredex.views.CustomLayoutManager;
import com.renredex.views.CustomRecyclerView;
import com.renredex.views.PeriodicTableView;
import com.renredex.views.SingleElementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ElementDetailActivityTest extends Robo {

	/** The strip's cell in the middle slot, which must be the pressed one. */
	private static SingleElementView middle(RecyclerView strip) {
		// Looks up the child at the strip's horizontal centre and 30 pixels down; if no child
		// covers that point, the cast line below fails.
		View slot = strip.findChildViewUnder(strip.getWidth() / 2, 30);
		return (SingleElementView) slot.findViewById(R.id.element);
	}

	/**
	 * Scans every attached cell and keeps the symbol of the last pressed one. It returns null when
	 * none is pressed, which the waits below treat as not yet settled.
	 */
	private static String pressed(RecyclerView strip) {
		String symbol = null;
		for (int i = 0; i < strip.getChildCount(); i++) {
			SingleElementView cell = (SingleElementView) strip.getChildAt(i).findViewById(R.id.element);
			if (cell.isPressed())
				symbol = cell.getElementCell().getSymbole();
		}
		return symbol;
	}

	@Test
	public void pagerAndStripFollowEachOther() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		PeriodicTableView table = (PeriodicTableView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// Scale turns table units into pixels, with the table's width taken as 1880 units. The
		// point 790, 390 is the middle of column 7, row 3 (40 + 7*100 + 50, 40 + 3*100 + 50),
		// where iron stands.
		float scale = table.getWidth() / 1880f;
		tap(table, 790 * scale, 390 * scale);
		ElementDetailActivity activity = follow(ElementDetailActivity.class);
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.detailPaiger);
		final RecyclerView strip = (RecyclerView) activity.findViewById(R.id.horizontalList);
		// The pager adapter, the strip's bound cells and the pressed state all arrive through
		// queued looper work, so the wait covers all four conditions together.
		idleUntil(() -> pager.getAdapter() != null && strip.getChildCount() > 0
				&& "Fe".equals(pressed(strip)) && middle(strip).isPressed());
		// Pages are counted from zero by atomic number, so iron, number 26, is on page 25.
		assertEquals(25, pager.getCurrentItem());
		View page = activity.findViewById(R.id.name);
		assertEquals("Iron", ((TextView) page).getText().toString());
		assertTrue(((TextView) ((View) page.getParent()).findViewById(R.id.attomicNumber)).getText().toString().endsWith("26"));

		// Moving the pager on by one page must move the strip as well, so cobalt becomes both
		// pressed and centred.
		pager.setCurrentItem(26);
		idleUntil(() -> "Co".equals(pressed(strip)) && "Co".equals(middle(strip).getElementCell().getSymbole()));

		// With cobalt centred, the cell one sixth of the way across the width is the one to its
		// left, which is iron.
		View left = strip.findChildViewUnder(strip.getWidth() / 6, 30).findViewById(R.id.element);
		assertEquals("Fe", ((SingleElementView) left).getElementCell().getSymbole());
		// Clicking a cell in the strip must turn the pager back to that element's page.
		left.performClick();
		idle();
		assertEquals(25, pager.getCurrentItem());
		idleUntil(() -> "Fe".equals(pressed(strip)));
	}

	@Test
	public void pageImageOpensTheZoomScreenAndOtherPagesShowShells() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElementDetailActivity.class);
		intent.putExtra("symbol", "Fe");
		ElementDetailActivity activity = Robolectric.buildActivity(ElementDetailActivity.class, intent).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.detailPaiger);
		// Only three pages are attached; the assertions below find iron at child 0 and manganese
		// at child 1.
		idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 3);
		View fe = pager.getChildAt(0), mn = pager.getChildAt(1);
		assertEquals("Fe", ((TextView) fe.findViewById(R.id.symbol)).getText().toString());
		// Iron's page shows its image and hides the shell view, while manganese's page has no
		// image and shows its shells.
		assertEquals(View.GONE, fe.findViewById(R.id.ecview).getVisibility());
		assertEquals("Mn", ((TextView) mn.findViewById(R.id.symbol)).getText().toString());
		assertEquals(View.GONE, mn.findViewById(R.id.elementImage).getVisibility());
		assertEquals(View.VISIBLE, mn.findViewById(R.id.ecview).getVisibility());
		// Tapping the image must start ZoomImageActivity, whose description text is about iron.
		fe.findViewById(R.id.elementImage).performClick();
		ZoomImageActivity zoom = follow(ZoomImageActivity.class);
		assertTrue(((TextView) zoom.findViewById(R.id.description)).getText().toString().startsWith("Iron is"));
	}

	@Test
	public void stripWithNoCellUnderItsCentreLaysOutAndStopsScrolling() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomRecyclerView strip = new CustomRecyclerView(activity, null);
		strip.setLayoutManager(new CustomLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false, 500));
		// The item count lives in a one-element array, so the anonymous adapter sees the value
		// that the test changes later.
		final int[] cells = { 3 };
		strip.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
				View cell = new View(parent.getContext());
				// Each cell is 100 by 100 pixels, and three of them lie side by side in the strip.
				cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
				return new RecyclerView.ViewHolder(cell) {};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				holder.itemView.setTag(position);
			}

			@Override
			public int getItemCount() {
				return cells[0];
			}
		});
		activity.setContentView(strip);
		idle();
		assertEquals(3, strip.getChildCount());
		// Emptying the adapter leaves no child under the strip's centre, which is the case this
		// test lays out and scrolls.
		cells[0] = 0;
		strip.getAdapter().notifyDataSetChanged();
		idle();
		strip.smoothScrollBy(100, 0);
		// After 200 ms of looper time the scroll must have ended, rather than still running with
		// no cell to settle on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(RecyclerView.SCROLL_STATE_IDLE, strip.getScrollState());
	}
}
