/*
 * Fills a salt's detail page from the salts provider row whose name equals the intent's name
 * extra. It then colours the page and its star from the state extra and attaches a BookmarkButton
 * keyed by that name.
 */
package com.renredex.periodictable;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.renredex.provider.Bookmark;
import com.renredex.provider.Salts;
import com.renredex.table.TableUtils;

/**
 * A salt's details, found by the "name" extra and coloured by the "state" extra, with its bookmark
 * star.
 */
public class SaltDetailActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_salt_detail);
		String name = getIntent().getStringExtra("name");
		// A missing state extra reads as 0.
		int state = getIntent().getIntExtra("state", 0);
		setTitle(name);
		// views and columns are parallel arrays: the value of column i is shown in view i.
		int[] views = { R.id.symbol, R.id.name, R.id.appearance, R.id.production, R.id.solubility };
		String[] columns = { Salts.SYMBOL, Salts.NAME, Salts.APPEARANCE, Salts.PRODUCTION,
				Salts.SOLUBILITY_IN_WATER };
		Cursor c = getContentResolver().query(Salts.CONTENT_URI, null, Salts.NAME + " = ?",
				new String[] { name }, null);
		// With a null cursor or no matching row, the text views keep their layout contents, but
		// the colours and the star are still set.
		if (c != null && c.moveToFirst()) {
			for (int i = 0; i < views.length; i++) {
				// The symbol and name stand alone; the other values follow their column's name.
				String label = i < 2 ? "" : "<B>" + columns[i] + ": </B>";
				((TextView) findViewById(views[i])).setText(
						Html.fromHtml(label + c.getString(c.getColumnIndex(columns[i]))));
			}
		}
		if (c != null)
			c.close();
		// The same state gives the page colour when passed true and the star's tint when passed
		// false.
		findViewById(R.id.container).setBackgroundColor(
				TableUtils.getInstance().getSolubilityColor(state, true));
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setBackgroundTintList(ColorStateList.valueOf(TableUtils.getInstance().getSolubilityColor(state, false)));
		new BookmarkButton(this, fab, Bookmark.TYPE_SALT, name);
	}
}
