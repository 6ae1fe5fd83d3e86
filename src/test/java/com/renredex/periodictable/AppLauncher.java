/*
 * Takes MainActivity through its full lifecycle and saves a picture of it. It then selects each
 * menu item in turn, waits and saves again, ending back on the table. save draws the window's
 * decor view into a bitmap and prints the title and the class of the screen being shown.
 */
package com.renredex.periodictable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its launcher would, on Robolectric, and walks its menu: each screen is named
 * on the console and drawn to target/screens/NAME.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h600dp-land")
public class AppLauncher extends Robo {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		save(activity, "table");
		int[] items = { R.id.menu_list, R.id.menu_solubility, R.id.menu_bookmarks, R.id.menu_table };
		String[] names = { "list", "solubility", "bookmarks", "table-again" };
		for (int i = 0; i < items.length; i++) {
			shadowOf(activity).clickMenuItem(items[i]);
			// Fifty rounds of the inherited idle step, each followed by a 10 ms sleep, give about
			// half a second for work on other threads to post back before the screen is saved.
			for (int j = 0; j < 50; j++) {
				idle();
				Thread.sleep(10);
			}
			save(activity, names[i]);
		}
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size, which is the 800 by 600 dp landscape
		// screen of the Config converted to pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen " + name + ": "
				+ activity.getTitle() + " showing " + describe(activity) + " -> " + file);
	}

	private static String describe(Activity activity) {
		android.app.Fragment fragment = activity.getFragmentManager().findFragmentById(android.R.id.content);
		// A fragment screen is named by its fragment's class, and a plain view screen by the class
		// of the content frame's first child.
		if (fragment != null)
			return fragment.getClass().getSimpleName();
		return ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
				.getClass().getSimpleName();
	}
}
