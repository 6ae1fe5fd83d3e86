/*
 * Shows a category's description page from the app's assets, with that category's name as the
 * title and a star that bookmarks the category number as a string.
 */
package com.renredex.periodictable;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.renredex.provider.Bookmark;
import com.renredex.table.TableUtils;

/**
 * A category's description page, htmls/N.html for the "category" extra N, with its bookmark star.
 */
public class WebviewActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_webview);
		int category = getIntent().getIntExtra("category", 0);
		// Line breaks in the category name become spaces for the one-line title; category 3 loads
		// htmls/3.html.
		setTitle(TableUtils.getInstance().getCategoryName(category).replace("\n", " "));
		((WebView) findViewById(R.id.webview)).loadUrl("file:///android_asset/htmls/" + category + ".html");
		new BookmarkButton(this, (FloatingActionButton) findViewById(R.id.fab),
				Bookmark.TYPE_CATEGORY, String.valueOf(category));
	}
}
