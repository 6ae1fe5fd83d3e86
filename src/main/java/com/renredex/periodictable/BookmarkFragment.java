/*
 * Lists the user's bookmarks, each shown as a category, element or salt row, and opens the
 * matching detail screen when a row is tapped. onActivityCreated first parses the bundled
 * table.html asset together with a salts query into a map of solubility cells. It then starts two
 * cursor loaders: id 1 reads bookmarks and id 2 reads elements. onLoadFinished turns the bookmark
 * cursor into a list of entries and the element cursor into a symbol-keyed map; the adapter shows
 * nothing until both exist. getView picks a layout by bookmark type and tags each row, and
 * onItemClick reads that tag to choose the activity to start.
 */
package com.renredex.periodictable;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renredex.provider.Bookmark;
import com.renredex.provider.Elements;
import com.renredex.provider.Salts;
import com.renredex.table.Cell;
import com.renredex.table.SolubilityCell;
import com.renredex.table.TableUtils;
import com.renredex.table.TableXMLParser;
import com.renredex.views.SingleElementView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BookmarkFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

	private ListView mBookmarkList;
	private BookmarkAdapter mAdapter;
	private Context mCtx;
	/**
	 * Element cells keyed by symbol, rebuilt from each loader 2 result; element bookmarks are
	 * resolved against it by their value.
	 */
	private HashMap<String, Cell> mCellList;
	private TextView mEmptyText;
	/**
	 * One entry per bookmark row, replaced on each loader 1 result, so bookmarks deleted from the
	 * provider disappear on the next load.
	 */
	private ArrayList<BookmarkData> mDataList;
	/**
	 * Salt cells returned by the table parser, looked up with a salt bookmark's value; stays null
	 * if parsing fails.
	 */
	private HashMap<String, SolubilityCell> solubilityCells;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_bookmark, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mCtx = getActivity();
		// The salts cursor is handed to the parser with the table asset and is closed after the
		// try block, even when parsing throws.
		Cursor c = mCtx.getContentResolver().query(Salts.CONTENT_URI, new String[] { "Name", "Symbol", "Appearance" }, null, null, null);

		TableXMLParser parser = new TableXMLParser();
		XmlPullParser xpp;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xpp = factory.newPullParser();
			InputStream table = mCtx.getAssets().open("table.html");
			xpp.setInput(table, null);
			solubilityCells = parser.parseAndGetXMLData(xpp, c);
			table.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		c.close();

		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		mBookmarkList = (ListView) getView().findViewById(R.id.bookmarkList);
		mEmptyText = (TextView) getView().findViewById(R.id.emptytext);
		mBookmarkList.setOnItemClickListener(this);

		// Both ids must match onCreateLoader and onLoadFinished, which treat any id other than 1
		// as the elements loader.
		getLoaderManager().initLoader(1, null, this);
		getLoaderManager().initLoader(2, null, this);
	}

	@Override
	public void onDestroy() {
		getLoaderManager().destroyLoader(1);
		getLoaderManager().destroyLoader(2);
		super.onDestroy();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		if (id == 1) {
			return new CursorLoader(mCtx, Bookmark.CONTENT_URI, null, null, null, null);
		} else {
			return new CursorLoader(mCtx, Elements.CONTENT_URI, null, null, null, null);
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (data != null) {
			if (loader.getId() == 1) {
				// A fresh list is built, and the adapter reads this field directly, so
				// notifyDataSetChanged picks up the new rows without being handed them.
				mDataList = new ArrayList<BookmarkFragment.BookmarkData>();
				for (int i = 0; i < data.getCount(); i++) {
					data.moveToPosition(i);
					BookmarkData bookmarkData = new BookmarkData();
					bookmarkData.type = data.getString(data.getColumnIndex("type"));
					bookmarkData.value = data.getString(data.getColumnIndex("value"));
					mDataList.add(bookmarkData);
				}

				// An empty bookmark table hides the list and shows the empty text instead.
				if (mDataList != null && mDataList.size() > 0) {
					mEmptyText.setVisibility(View.GONE);
					mBookmarkList.setVisibility(View.VISIBLE);
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					} else {
						mAdapter = new BookmarkAdapter();
						mBookmarkList.setAdapter(mAdapter);
					}
				} else {
					mEmptyText.setVisibility(View.VISIBLE);
					mBookmarkList.setVisibility(View.GONE);

				}
			} else {
				mCellList = new HashMap<String, Cell>();
				for (int i = 0; i < data.getCount(); i++) {
					data.moveToPosition(i);
					Cell cell = new Cell();
					cell.setAtomicNumber(data.getInt(data.getColumnIndex("num")));
					cell.setSymbole(data.getString(data.getColumnIndex("sym")));
					cell.setName(data.getString(data.getColumnIndex("name")));
					cell.setCategory(TableUtils.getInstance().getCategory(data.getString(data.getColumnIndex("cat"))));
					cell.setGroupNumber(data.getInt(data.getColumnIndex("g")));
					cell.setPeriod(data.getInt(data.getColumnIndex("p")));
					cell.setAtomicMass(data.getString(data.getColumnIndex("w")));
					cell.setElectronConfig(data.getString(data.getColumnIndex("ec")));
					cell.setEPS(data.getString(data.getColumnIndex("eps")));
					// Elements sharing a symbol overwrite each other, so the last such row wins.
					mCellList.put(cell.getSymbole(), cell);

					// This runs once per element row, creating the adapter on the first row; rows
					// still stay hidden until the bookmark list has arrived, because getCount
					// checks both.
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					} else {
						mAdapter = new BookmarkAdapter();
						mBookmarkList.setAdapter(mAdapter);
					}

				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> data) {

	}

	private class BookmarkAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Requiring both loaders keeps getView from resolving an element bookmark before the
			// element map exists; for example, 3 bookmarks with no elements loaded yet give a
			// count of 0.
			return (mDataList != null && mCellList != null) ? mDataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			BookmarkData bookmarkData = mDataList.get(position);
			// A recycled row is reused only when its tag's text equals this bookmark's type, since
			// Tag.toString returns the type; otherwise the layout for the new type is inflated.
			if (view == null || !view.getTag().toString().equals(bookmarkData.type)) {
				if (bookmarkData.type.equals("category")) {
					view = LayoutInflater.from(mCtx).inflate(R.layout.a_row_bookmark_category, null);
				} else if (bookmarkData.type.equals("element")) {
					view = LayoutInflater.from(mCtx).inflate(R.layout.a_element_list_row, null);
				} else {
					view = LayoutInflater.from(mCtx).inflate(R.layout.a_salt_row, null);
				}
			}

			// A new tag replaces the recycled row's old one, so a click always sees this
			// position's type and value.
			Tag tag = new Tag();
			tag.type = bookmarkData.type;
			tag.value = bookmarkData.value;
			if (bookmarkData.type.equals("category")) {
				TextView catName = (TextView) view.findViewById(R.id.catName);
				TextView catDetails = (TextView) view.findViewById(R.id.catDetails);
				// A category bookmark's value must be an integer string, or parseInt throws. Any
				// line breaks in the name become spaces in the row title.
				catName.setText(TableUtils.getInstance().getCategoryName(Integer.parseInt(bookmarkData.value)).replace("\n", " "));
				catDetails.setText(readAssetFile(bookmarkData.value));
				View overLay = view.findViewById(R.id.overlay);
				overLay.setBackgroundColor(TableUtils.getInstance().getCategoryColor(Integer.parseInt(bookmarkData.value)));
			} else if (bookmarkData.type.equals("element")) {
				// For element bookmarks the stored value is the element symbol used as the map
				// key.
				Cell cell = mCellList.get(bookmarkData.value);
				SingleElementView elementView = (SingleElementView) view.findViewById(R.id.singleElementView);
				elementView.setElementCell(cell);
				TextView weight = (TextView) view.findViewById(R.id.weight);
				TextView config = (TextView) view.findViewById(R.id.config);
				TextView eps = (TextView) view.findViewById(R.id.eps);

				weight.setText(Html.fromHtml("<B>Atomic weight: </B>" + cell.getAtomicMass()));
				eps.setText(Html.fromHtml("<B>Electron per shell: </B>" + cell.getEPS()));
				config.setText(Html.fromHtml("<B>Electron config: </B>" + cell.getElectronConfig()));
				View overLay = view.findViewById(R.id.overlay);
				overLay.setBackgroundColor(TableUtils.getInstance().getCategoryColor(cell.getCategory()));
			} else {
				SolubilityCell cell = solubilityCells.get(bookmarkData.value);
				TextView symbol = (TextView) view.findViewById(R.id.symbol);
				// Each subscript is wrapped in two small tags so it renders smaller than
				// fromHtml's default subscript size.
				symbol.setText(Html.fromHtml(cell.getSymbol().replace("<sub>", "<sub><small><small>").replace("</sub>", "</small></small></sub>")));
				TextView name = (TextView) view.findViewById(R.id.name);
				name.setText(cell.getName());
				TextView appearance = (TextView) view.findViewById(R.id.appearance);
				appearance.setText(cell.getAppearance());
				View overLay = view.findViewById(R.id.overlay);
				overLay.setBackgroundColor(TableUtils.getInstance().getSolubilityColor(cell.getState(), true));
				// The salt's state is kept on the tag because onItemClick passes it on to the salt
				// detail screen.
				tag.state = cell.getState();
			}
			view.setTag(tag);
			return view;
		}

	}

	private class BookmarkData {
		String type;
		String value;
	}

	/**
	 * Reads htmls/<id>.html as UTF-8 and joins its lines without separators; on an IO error it
	 * returns whatever was read so far, which is empty if the file cannot be opened.
	 */
	public String readAssetFile(String id) {
		StringBuilder buf = new StringBuilder();
		try {
			InputStream html = mCtx.getAssets().open("htmls/" + id + ".html");
			BufferedReader in = new BufferedReader(new InputStreamReader(html, "UTF-8"));
			String str;

			while ((str = in.readLine()) != null) {
				buf.append(str);
			}

			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf.toString();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The tag is the one getView set on this row, so type, value and state match the bookmark
		// shown.
		Tag tag = (Tag)view.getTag();
		if(tag.type.equals("category")){
			// Category values are integer strings, as getView also assumes when parsing them.
			int cat = Integer.parseInt(tag.value);
			Intent intent = new Intent(mCtx,WebviewActivity.class);
			intent.putExtra("category", cat);
			startActivity(intent);
		} else if(tag.type.equals("element")){
			Intent intent = new Intent(mCtx,DetailsActivity.class);
			intent.putExtra("symbol",tag.value);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mCtx,SaltDetailActivity.class);
			intent.putExtra("name", tag.value);
			intent.putExtra("state", tag.state);
			startActivity(intent);
		}
	}
	
	/**
	 * Per-row click data; state is only filled for salt rows and stays 0 otherwise.
	 */
	private class Tag {
		String type;
		String value;
		int state;
		
		@Override
		public String toString() {
			return type;
		}
	}

}
