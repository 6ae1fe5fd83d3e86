/*
 * Lists every element from the elements provider as a grid of square cells, either flat or split
 * into sections by category or by block. A menu choice sets `mFilter` and `filterChanged` and
 * restarts the loader. `onLoadFinished` then regroups the rows into `mCells`, or into `mHeaders`
 * and `mMap`. It either notifies the existing adapter or builds a new one for the new shape.
 * Tapping a cell opens the element's details, and tapping a section header opens a page for its
 * category.
 */
package com.renredex.periodictable;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renredex.provider.Elements;
import com.renredex.table.Cell;
import com.renredex.table.TableUtils;
import com.renredex.views.SectionableAdapter;
import com.renredex.views.SingleElementView;

import java.util.ArrayList;
import java.util.HashMap;

public class ElementListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
	SectionableAdapter.OnItemClickListener {
	private Context mCtx;

	private ListView mElementList;
	/**
	 * Selection passed to the loader; null means no filter, so all rows are loaded.
	 */
	private String where = null;

	/**
	 * Section keys in the order each first appears in the cursor, used only by the grouped modes.
	 */
	private ArrayList<Object> mHeaders = new ArrayList<>();

	/**
	 * Section key to the cells in that section, in cursor order.
	 */
	private HashMap<Object, ArrayList<Object>> mMap = new HashMap<>();

	/**
	 * Flat cell list used when no grouping is chosen.
	 */
	private ArrayList<Object> mCells = new ArrayList<>();

	private ElementGridAdapter adapter;

	/**
	 * Set when the menu changes the grouping, so `onLoadFinished` builds a new adapter instead of
	 * notifying the old one.
	 */
	private boolean filterChanged;

	private enum FILTER {NONE, CATEGORY, BLOCK}

	private FILTER mFilter = FILTER.NONE;

	public ElementListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_element_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mCtx = getActivity();
		mElementList = (ListView) getView().findViewById(R.id.elementList);
		setHasOptionsMenu(true);
		getLoaderManager().initLoader(1, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		return new CursorLoader(
			mCtx,
			Elements.CONTENT_URI,
			null,
			where,
			null,
			null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		if (cursor != null && cursor.getCount() > 0) {
			// The lists are refilled in place, as an adapter kept below still reads them.
			mMap.clear();
			mHeaders.clear();
			ArrayList<Object> list;
			mCells.clear();
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				Cell cell = new Cell();
				cell.setAtomicNumber(cursor.getInt(cursor.getColumnIndex("num")));
				cell.setSymbole(cursor.getString(cursor.getColumnIndex("sym")));
				cell.setName(cursor.getString(cursor.getColumnIndex("name")));
				String c = cursor.getString(cursor.getColumnIndex("cat"));
				cell.setCategory(TableUtils.getInstance().getCategory(c));
				cell.setGroupNumber(cursor.getInt(cursor.getColumnIndex("g")));
				cell.setPeriod(cursor.getInt(cursor.getColumnIndex("p")));
				cell.setAtomicMass(cursor.getString(cursor.getColumnIndex("w")));
				cell.setElectronConfig(cursor.getString(cursor.getColumnIndex("ec")));
				cell.setEPS(cursor.getString(cursor.getColumnIndex("eps")));
				// Each row goes to exactly one structure for the current mode. Category mode keys
				// on the raw "cat" text. Block mode keys on the "b" column plus " Block", e.g. "s"
				// becomes "s Block".
				switch (mFilter) {
					case CATEGORY: {
						if (mMap.containsKey(c)) {
							mMap.get(c).add(cell);
						} else {
							list = new ArrayList<>();
							list.add(cell);
							mMap.put(c, list);
							mHeaders.add(c);
						}
						break;
					}
					case BLOCK: {
						String b = cursor.getString(cursor.getColumnIndex("b"));
						b=b+" Block";
						if (mMap.containsKey(b)) {
							mMap.get(b).add(cell);
						} else {
							list = new ArrayList<>();
							list.add(cell);
							mMap.put(b, list);
							mHeaders.add(b);
						}
						break;
					}
					case NONE: {
						mCells.add(cell);
						break;
					}
				}
			}
			// The existing adapter is reused only when its data shape is unchanged; otherwise a
			// flat or sectioned adapter is created to match `mFilter`.
			if (adapter != null && !filterChanged) {
				adapter.notifyDataSetChanged();
			} else {
				int col = 4;
				if (getResources()
					.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					col = 6;
				}
				int w = this.getResources()
					.getDisplayMetrics()
					.widthPixels;
				// Cells are square and fill the screen width: 4 per row in portrait, 6 in
				// landscape, e.g. 1080 px / 4 = 270 px.
				int cellW = w / col;
				if(mFilter.equals(FILTER.NONE)) {
					adapter = new ElementGridAdapter(getActivity(), R.layout.a_element, mCells, cellW, cellW);
				}else{
					adapter = new ElementGridAdapter(getActivity(), R.layout.section_headet, R.layout.a_element, mHeaders, mMap, cellW, cellW);
				}
				adapter.setOnItemClickListener(this);
				mElementList.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {

	}

	private class ElementGridAdapter extends SectionableAdapter {


		public ElementGridAdapter(Context ctx, int singleItemResId, ArrayList<Object> dataList, int singleItemWidth, int singleItemHeight) {
			super(ctx, singleItemResId, dataList, singleItemWidth, singleItemHeight);
		}

		public ElementGridAdapter(Context ctx, int sectionLayoutResId, int singleItemResId, ArrayList<Object> headerList, HashMap<Object, ArrayList<Object>> headerAndItemMap, int singleItemWidth, int singleItemHeight) {
			super(ctx, sectionLayoutResId, singleItemResId, headerList, headerAndItemMap, singleItemWidth, singleItemHeight);
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public void bindSectionView(View sectionView, Object sectionData, int rowInList) {
			TextView tv = (TextView) sectionView.findViewById(R.id.headerText);
			tv.setText(sectionData.toString());
			int c = TableUtils.getInstance()
				.getCategory(sectionData.toString());
			GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[] {
				TableUtils.getInstance()
					.getBgColor(),
				TableUtils.getInstance()
					.getElementBgColor(c, false)});
			sectionView.setBackground(background);
			View overlay = sectionView.findViewById(R.id.overlay);
			overlay.setBackgroundColor(TableUtils.getInstance()
				.getCategoryColor(c));
		}

		@Override
		public void bindSingleItemView(View itemView, Object itemData, int rowInList) {
			SingleElementView sev = (SingleElementView) itemView.findViewById(R.id.element);
			sev.setElementCell((Cell) itemData);
		}
	}

	@Override
	public void onClickSection(View section, Object sectionData) {
		int cat = TableUtils.getInstance()
			.getCategory(sectionData.toString());
		Intent intent = new Intent(mCtx, WebviewActivity.class);
		intent.putExtra("category", cat);
		this.startActivity(intent);
	}

	@Override
	public void onClickItem(View item, Object itemData) {
		Cell cell = (Cell) itemData;
		Intent intent = new Intent(mCtx, DetailsActivity.class);
		intent.putExtra("symbol", cell.getSymbole());
		this.startActivity(intent);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_element_list, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Picking the mode already in use does nothing, so there is no needless reload. A new mode
		// reloads the elements and regroups them in `onLoadFinished`.
		switch (item.getItemId()) {
			case R.id.filter_none: {
				if(mFilter!=FILTER.NONE) {
					mFilter = FILTER.NONE;
					filterChanged = true;
					getLoaderManager().restartLoader(1, null, this);
				}
				break;
			}
			case R.id.filter_block: {
				if(mFilter!=FILTER.BLOCK) {
					mFilter = FILTER.BLOCK;
					filterChanged = true;
					getLoaderManager().restartLoader(1, null, this);
				}
				break;
			}
			case R.id.filter_cat: {
				if(mFilter!=FILTER.CATEGORY) {
					mFilter = FILTER.CATEGORY;
					filterChanged = true;
					getLoaderManager().restartLoader(1, null, this);
				}
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
