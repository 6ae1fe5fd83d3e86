/*
 * Shows one element at a time in a swipeable pager, with a horizontal strip of element cells above
 * it that keeps the current element centred and highlighted. The element list comes from a cursor
 * loader over the elements provider. `onLoadFinished` builds the shared `mCellList` and attaches
 * both adapters. The pager, the strip, cell clicks and the strip's selection callbacks all keep
 * the single `symbol` field as the current element. Changing it and re-binding the strip moves the
 * highlight, and `symbol` is saved so that recreation returns to the same element.
 */
package com.renredex.periodictable;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renredex.provider.Elements;
import com.renredex.table.Cell;
import com.renredex.table.TableUtils;
import com.renredex.views.CustomLayoutManager;
import com.renredex.views.CustomRecyclerView;
import com.renredex.views.ExtendedViewPager;
import com.renredex.views.SingleElementView;

import java.util.ArrayList;

public class ElementDetailActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener, CustomRecyclerView.OnPositionSelctedListener {
	private RelativeLayout mElementPagerLayout;
	private RelativeLayout mElementListLayout;
	private View mDecorView;
	private ExtendedViewPager mPager;
	/**
	 * Element cells in cursor order; the pager index and the strip's element index both refer to
	 * this list.
	 */
	private ArrayList<Cell> mCellList;
	/**
	 * Index in `mCellList` of the current element; `setPositionInList` compares against it to tell
	 * the direction of a page change.
	 */
	private int position = 0;
	/**
	 * Symbol of the current element; the strip presses whichever cell has this symbol.
	 */
	private String symbol;
	private int cellSize;
	/**
	 * Number of cells visible across the strip: 3 in portrait, 7 in landscape.
	 */
	private int columnNum = 3;

	private CustomRecyclerView mRecyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_element_detail);

		mElementPagerLayout = (RelativeLayout) findViewById(R.id.elementPagerLayout);
		mElementListLayout = (RelativeLayout) findViewById(R.id.elementListLayout);
		mPager = (ExtendedViewPager) findViewById(R.id.detailPaiger);
		mDecorView = getWindow().getDecorView();
		// A fresh launch reads the symbol from the intent; a recreation uses the one saved in
		// `onSaveInstanceState`.
		if (savedInstanceState == null) {
			symbol = getIntent().getStringExtra("symbol");
		} else {
			symbol = savedInstanceState.getString("symbol");
		}

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			columnNum = 7;
		}
		int w = this.getResources().getDisplayMetrics().widthPixels;
		// Splits the width inside both horizontal margins into `columnNum` square cells and passes
		// the leftover pixels to the strip as deviation, e.g. 1048 px over 3 columns gives 349 px
		// cells with 1 px left.
		cellSize = (int) (w - (2 * getResources().getDimension(R.dimen.activity_horizontal_margin))) / columnNum;
		int deviation = (int) (w - (2 * getResources().getDimension(R.dimen.activity_horizontal_margin))) % columnNum;
		// The strip is exactly one cell high.
		mElementListLayout.getLayoutParams().height = cellSize;
		mElementListLayout.requestLayout();
		final CustomLayoutManager layout = new CustomLayoutManager (ElementDetailActivity.this, LinearLayoutManager.HORIZONTAL, false, 500);
		mRecyclerView = (CustomRecyclerView) findViewById(R.id.horizontalList);
		mRecyclerView.setLayoutManager(layout);
		mRecyclerView.setOnPositionSelctedListener(this);
		mRecyclerView.setCellSize(cellSize);
		mRecyclerView.setDeviation(deviation);
		mPager.addOnPageChangeListener(this);
		getLoaderManager().initLoader(1, null, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		return new CursorLoader(
			this,
			Elements.CONTENT_URI,
			null,
			null,
			null,
			null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		// A null or empty cursor leaves both adapters unset, so nothing is shown.
		if (cursor != null && cursor.getCount() > 0) {
			mCellList = new ArrayList<>();
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				Cell cell = new Cell();
				cell.setAtomicNumber(cursor.getInt(cursor.getColumnIndex("num")));
				cell.setSymbole(cursor.getString(cursor.getColumnIndex("sym")));
				cell.setName(cursor.getString(cursor.getColumnIndex("name")));
				cell.setCategory(TableUtils.getInstance().getCategory(cursor.getString(cursor.getColumnIndex("cat"))));
				cell.setGroupNumber(cursor.getInt(cursor.getColumnIndex("g")));
				cell.setPeriod(cursor.getInt(cursor.getColumnIndex("p")));
				cell.setEPS(cursor.getString(cursor.getColumnIndex("eps")));
				cell.setAtomicMass(cursor.getString(cursor.getColumnIndex("w")));
				cell.setElectronConfig(cursor.getString(cursor.getColumnIndex("ec")));
				// Finds the index of the launching symbol; if several rows matched, the last one
				// would win.
				if (cell.getSymbole().equals(symbol)) {
					this.position = i;
				}
				mCellList.add(cell);
			}
			if (mCellList != null) {
				mPager.setAdapter(new ElementPagerAdapter(getSupportFragmentManager()));
				mPager.setCurrentItem(position);
				mRecyclerView.setAdapter(new ElementAdapter());
				mRecyclerView.smoothScrollToPosition(position);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		setPositionInList(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private void setPositionInList(int position) {
		boolean scroll; //true = L, false = R
		// Moving to a higher index means scrolling right. Any other change, including the same
		// index, counts as left.
		if (this.position < position) {
			scroll = false;
		} else {
			scroll = true;
		}

		this.position=position;

		symbol = mCellList.get(position).getSymbole();
		// Element p sits at strip index p + columnNum/2, so a window covering strip indices p to
		// p+columnNum-1 centres it. With 3 columns, scrolling left brings index p in as the first
		// visible cell, and scrolling right brings index p+2 in as the last. Either way, element p
		// ends up in the middle.
		if (scroll) {
			mRecyclerView.scrollToPosition(position);
		} else {
			mRecyclerView.scrollToPosition(columnNum + position - 1);
		}
		// Re-binding updates which cell is pressed to match the new symbol.
		if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
			mRecyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("symbol", symbol);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSelectedPositionChanged(int position) {
		if (position >= 0 && position < mCellList.size()) {
			if (mCellList.get(position) != null) {
				symbol = mCellList.get(position).getSymbole();
				mRecyclerView.getAdapter().notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPositionSelected(int position) {
		if (position >= 0 && position < mCellList.size()) {
			if (mCellList.get(position) != null) {
				symbol = mCellList.get(position).getSymbole();
				mRecyclerView.getAdapter().notifyDataSetChanged();
				mPager.setCurrentItem(position, true);
			}
		}
	}

	/**
	 * Creates one detail fragment per element, handing it its cell through the setter rather than
	 * arguments; the fragment saves and restores the cell itself.
	 */
	private class ElementPagerAdapter extends FragmentStatePagerAdapter {

		public ElementPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			ElementDetailFragment frag = ElementDetailFragment.newInstance();
			frag.setElementCell(mCellList.get(i));
			return frag;
		}

		@Override
		public int getCount() {
			return mCellList.size();
		}
	}

	/**
	 * The strip has columnNum - 1 extra blank slots, split evenly at both ends. This lets the
	 * first and last elements reach the centre. With 3 columns and 118 elements, it shows 120
	 * items, and item 0 and item 119 are blank.
	 */
	private class ElementAdapter extends RecyclerView.Adapter<ElementViewHolder> {

		@Override
		public ElementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ElementViewHolder(getLayoutInflater().inflate(R.layout.a_element, null));
		}

		@Override
		public void onBindViewHolder(ElementViewHolder holder, int position) {
			// Converts a strip index to an element index. Results outside the list become blank
			// cells, with a null cell and a null tag.
			position = position - (columnNum / 2);
			if (position >= 0 && position < mCellList.size()) {
				holder.singleElementView.setElementCell(mCellList.get(position));
				holder.singleElementView.setTag(mCellList.get(position).getSymbole());
				if (mCellList.get(position).getSymbole().equals(symbol)) {
					holder.singleElementView.setPressed(true);
				} else {
					holder.singleElementView.setPressed(false);
				}
				holder.view.setTag(position);

			} else {
				holder.singleElementView.setElementCell(null);
				holder.view.setTag(null);
			}
		}

		@Override
		public int getItemCount() {
			return mCellList.size() + columnNum - 1;
		}
	}


	public class ElementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public View view;
		public SingleElementView singleElementView;

		public ElementViewHolder(View itemView) {
			super(itemView);
			this.view = itemView;
			singleElementView = (SingleElementView) itemView.findViewById(R.id.element);
			// Every strip cell is a `cellSize` square.
			singleElementView.getLayoutParams().width = cellSize;
			singleElementView.getLayoutParams().height = cellSize;
			singleElementView.requestLayout();
			singleElementView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Clicks on blank padding cells do nothing. Otherwise the first element with the
			// clicked symbol becomes current. The pager then moves to it, and its page-change
			// callback re-centres the strip.
			if (((SingleElementView) v).getElementCell() != null) {
				symbol = ((SingleElementView) v).getElementCell().getSymbole();
				mRecyclerView.getAdapter().notifyDataSetChanged();
				for (int i = 0; i < mCellList.size(); i++) {
					if (mCellList.get(i).getSymbole().equals(symbol)) {
						mPager.setCurrentItem(i);
						return;
					}
				}
			}
		}
	}
}
