/*
 * Checks the element details screen: its texts and property cards, the shell view's animation
 * lifecycle, the bookmark star, the image zoom screen with its drag and pinch handling, and an
 * element that has no image. The open helper starts the screen for one symbol, naBookmarks counts
 * sodium's bookmark rows straight from the provider, and touch and pinch build raw motion events.
 */
package com.renredex.periodictable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renredex.provider.Bookmark;
import com.renredex.table.Cell;
import com.renredex.table.TableUtils;
import com.renredex.views.ECView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest extends Robo {

	private static DetailsActivity open(String symbol) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class);
		intent.putExtra("symbol", symbol);
		return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
	}

	private static int naBookmarks() {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(Bookmark.CONTENT_URI, null, "type = 'element' AND value = 'Na'", null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void showsNameShellsAndPropertyCards() {
		DetailsActivity activity = open("Na");
		assertEquals("Sodium", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
		assertEquals("Electron per shell: 2,8,1", ((TextView) activity.findViewById(R.id.name)).getText().toString());
		ECView shells = (ECView) activity.findViewById(R.id.ecview);
		assertTrue(shells.getActualWidth() > 0);
		LinearLayout cards = (LinearLayout) activity.findViewById(R.id.ecDetailLayout);
		// Sodium has five cards. The overview card's child 0 is its title, so the atomic number
		// row is child 1.
		assertEquals(5, cards.getChildCount());
		ViewGroup overview = (ViewGroup) cards.getChildAt(0);
		assertEquals("OVERVIEW", ((TextView) overview.findViewById(R.id.cardTitle)).getText().toString());
		assertEquals("Atomic number:", ((TextView) overview.getChildAt(1).findViewById(R.id.title)).getText().toString());
		assertEquals("11", ((TextView) overview.getChildAt(1).findViewById(R.id.value)).getText().toString());
		// Lawrencium, number 103, has one card fewer.
		assertEquals("Reactivity is left out from 103 on", 4, open("Lr").<LinearLayout>findViewById(R.id.ecDetailLayout).getChildCount());
	}

	@Test
	public void shellViewMadeInCodeDrawsAndRunsOneAnimationWhileAttached() {
		ViewGroup container = (ViewGroup) open("Na").findViewById(R.id.container);
		ECView shells = new ECView(container.getContext());
		container.addView(shells);
		Cell cell = new Cell();
		cell.setCategory(TableUtils.ALKALI_METAL);
		cell.setEPS("2,8,1");
		// The count is measured against animations already running elsewhere.
		int running = ValueAnimator.getCurrentAnimationsCount();
		shells.setElement(cell);
		assertTrue(shells.getActualWidth() > 0);
		shells.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		// A second setElement must still leave only one more animation running than before.
		// Removing the view from the window stops that animation, and attaching it again restarts
		// it.
		shells.setElement(cell);
		assertEquals(running + 1, ValueAnimator.getCurrentAnimationsCount());
		container.removeView(shells);
		assertEquals(running, ValueAnimator.getCurrentAnimationsCount());
		container.addView(shells);
		assertEquals(running + 1, ValueAnimator.getCurrentAnimationsCount());
	}

	@Test
	public void starTogglesTheBookmarkAndItsIcon() {
		DetailsActivity activity = open("Na");
		FloatingActionButton star = (FloatingActionButton) activity.findViewById(R.id.fab);
		assertEquals(R.drawable.star_unselected, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		assertEquals(1, naBookmarks());
		assertEquals(R.drawable.star_selected, shadowOf(star.getDrawable()).getCreatedFromResId());
		// A second details screen for sodium opens with the selected icon, read from the stored
		// row.
		FloatingActionButton reopened = (FloatingActionButton) open("Na").findViewById(R.id.fab);
		assertEquals(R.drawable.star_selected, shadowOf(reopened.getDrawable()).getCreatedFromResId());
		// The first screen's star still removes the row, even though its icon was set before the
		// second screen opened.
		star.performClick();
		assertEquals(0, naBookmarks());
		assertEquals(R.drawable.star_unselected, shadowOf(star.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void imageOpensTheZoomScreenWithItsDescription() throws Exception {
		final ImageView image = (ImageView) open("Na").findViewById(R.id.imageView);
		// The image loads asynchronously, so the test waits until a drawable is set.
		idleUntil(() -> image.getDrawable() != null);
		image.performClick();
		ZoomImageActivity zoom = follow(ZoomImageActivity.class);
		assertTrue(((TextView) zoom.findViewById(R.id.description)).getText().toString().startsWith("Sodium is a soft"));
		final ImageView zoomImage = (ImageView) zoom.findViewById(R.id.zoomImageView);
		idleUntil(() -> zoomImage.getDrawable() != null);

		float[] before = matrix(zoomImage);
		// A one-finger drag of (30, 20) must move the matrix by exactly that amount and leave its
		// scale unchanged.
		touch(zoomImage, MotionEvent.ACTION_DOWN, 100, 100);
		touch(zoomImage, MotionEvent.ACTION_MOVE, 130, 120);
		touch(zoomImage, MotionEvent.ACTION_UP, 130, 120);
		float[] dragged = matrix(zoomImage);
		assertEquals(before[Matrix.MTRANS_X] + 30, dragged[Matrix.MTRANS_X], 0.01);
		assertEquals(before[Matrix.MTRANS_Y] + 20, dragged[Matrix.MTRANS_Y], 0.01);
		assertEquals(before[Matrix.MSCALE_X], dragged[Matrix.MSCALE_X], 0.01);

		// A distance of 200 puts the fingers at x 50 and 250. The down event carries only the
		// first finger, and the pointer-down adds the second as index 1.
		pinch(zoomImage, MotionEvent.ACTION_DOWN, 200);
		pinch(zoomImage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200);
		// The spread grows through 240, 280, 320, 360 and 400, doubling the first span. The test
		// asks only for more than 1.5 times the scale, leaving room for the detector's threshold
		// before scaling starts.
		for (int spread = 240; spread <= 400; spread += 40)
			pinch(zoomImage, MotionEvent.ACTION_MOVE, spread);
		assertTrue(matrix(zoomImage)[Matrix.MSCALE_X] > dragged[Matrix.MSCALE_X] * 1.5f);
	}

	@Test
	public void elementWithoutImageHasNoZoom() {
		ImageView image = (ImageView) open("Li").findViewById(R.id.imageView);
		// Without an image no click listener is set, so a click neither loads a drawable nor
		// starts another activity.
		assertFalse(image.hasOnClickListeners());
		image.performClick();
		assertNull(image.getDrawable());
		assertNull(nextStarted());
	}

	private static float[] matrix(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	private static void touch(View view, int action, float x, float y) {
		// Builds a single-pointer event at (x, y) with down time 0 and the current uptime as its
		// event time.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Two fingers, the given distance apart on either side of (150, 150). */
	private static void pinch(View view, int action, float distance) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 150 + (i == 0 ? -distance : distance) / 2;
			coords[i].y = 150;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The arrays always hold two fingers, but a plain ACTION_DOWN passes only the first.
		int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		// Precision is 1 on both axes; the remaining device, edge, source and flag arguments are
		// 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, count,
				properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
