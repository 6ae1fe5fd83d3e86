/*
 * Shows one bookmark's state on a floating button and flips it on tap. The constructor keeps the
 * bookmark's type and value as the two selection arguments, registers itself as the click listener
 * and sets the first icon. Each click then queries the bookmark provider, deletes or inserts the
 * matching row and queries again to redraw the icon, so the provider holds the state and this
 * object does not.
 */
package com.renredex.periodictable;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.renredex.provider.Bookmark;

/**
 * The star of a screen that can be bookmarked: it shows and toggles the bookmark row of one type
 * and value, with the icons of the element details' star.
 */
class BookmarkButton implements View.OnClickListener {

	/**
	 * Both placeholders are filled from mArgs, type first, so the query and the delete use the
	 * same selection.
	 */
	private static final String SELECTION = Bookmark.TYPE + " = ? AND " + Bookmark.VALUE + " = ?";

	private final ContentResolver mResolver;
	private final FloatingActionButton mButton;
	private final String[] mArgs;

	BookmarkButton(Context ctx, FloatingActionButton button, String type, String value) {
		mResolver = ctx.getContentResolver();
		mButton = button;
		mArgs = new String[] { type, value };
		button.setOnClickListener(this);
		showState();
	}

	private boolean isBookmarked() {
		Cursor c = mResolver.query(Bookmark.CONTENT_URI, null, SELECTION, mArgs, null);
		boolean bookmarked = c != null && c.getCount() > 0;
		if (c != null)
			c.close();
		return bookmarked;
	}

	private void showState() {
		mButton.setImageResource(isBookmarked() ? R.drawable.star_selected : R.drawable.star_unselected);
	}

	@Override
	public void onClick(View view) {
		if (isBookmarked()) {
			mResolver.delete(Bookmark.CONTENT_URI, SELECTION, mArgs);
		} else {
			ContentValues values = new ContentValues();
			values.put(Bookmark.TYPE, mArgs[0]);
			values.put(Bookmark.VALUE, mArgs[1]);
			mResolver.insert(Bookmark.CONTENT_URI, values);
		}
		showState();
	}
}
