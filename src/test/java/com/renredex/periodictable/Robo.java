/*
 * Base class for the Robolectric screen tests. All of its helpers act on the main looper and on
 * the application's queue of started activities. Tests drive the app with tap() or clicks, then
 * take the resulting intents with nextStarted() or follow(). follow() also builds the target
 * activity, so a test can carry on inside it.
 */
package com.renredex.periodictable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * What the screen tests share: running the main looper until loaders and images are done,
 * tapping, and following the intents that the app starts.
 */
public abstract class Robo {

	/**
	 * The image loader is a process-wide singleton, so it is destroyed after each test and the
	 * next test initialises it afresh.
	 */
	@After
	public void releaseImageLoader() {
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	static void idleUntil(Callable<Boolean> done) throws Exception {
		// Each round runs the queued main-looper work and sleeps 10 ms, which gives background
		// loaders time. The loop stops after at most 300 rounds, at least three seconds of sleep.
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The condition is checked once more, so a wait that ran out of rounds fails the test.
		assertTrue(done.call());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap with no movement in between.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	static Intent nextStarted() {
		// Each call removes and returns the oldest intent the app has started, or null when none
		// is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity that the app last asked for, as the system would. */
	static <T extends Activity> T follow(Class<T> expected) {
		Intent intent = nextStarted();
		// Fails, printing the intent, unless the oldest started intent targets the expected class.
		assertTrue(String.valueOf(intent), intent != null
				&& expected.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Starts the app, opens its bookmarks and waits until both of their loaders have delivered. */
	static ListView bookmarks() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.menu_bookmarks);
		// Waiting ends when the list has rows or the empty text is visible, whichever the loaded
		// bookmarks produce.
		idleUntil(() -> main.findViewById(R.id.bookmarkList) != null
				&& (((ListView) main.findViewById(R.id.bookmarkList)).getCount() > 0
				|| main.findViewById(R.id.emptytext).getVisibility() == View.VISIBLE));
		return (ListView) main.findViewById(R.id.bookmarkList);
	}

	static View emptyText(ListView bookmarks) {
		return ((View) bookmarks.getParent()).findViewById(R.id.emptytext);
	}

	/** Taps row i of the bookmark list as the user would, and returns the row's view. */
	static View clickRow(ListView list, int i) {
		// The row is a fresh view from the adapter, not the one on screen, and it is passed to
		// performItemClick with id 0.
		View row = list.getAdapter().getView(i, null, list);
		list.performItemClick(row, i, 0);
		return row;
	}
}
