/*
 * Displays one element: name, symbol, atomic weight, electron configuration and atomic number. It
 * also shows either a bundled photo or an electron-configuration view when no photo exists. The
 * cell is supplied through `setElementCell` before the view is built. When the fragment is
 * recreated, `onCreate` rebuilds the cell from the bundle keys written in `onSaveInstanceState`,
 * so the two methods must use matching keys. Tapping the photo opens a zoom screen with a
 * shared-element transition.
 */
package com.renredex.periodictable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renredex.table.Cell;
import com.renredex.table.TableUtils;
import com.renredex.views.ECView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ElementDetailFragment extends Fragment {
	private static final String ARG_PARAM1 = "element";
	private TextView mAtomicNumber;
	private TextView mAtomicWeight;
	private TextView mSymbol;
	private TextView mName;
	private ImageView mElementImageView;
	/**
	 * Element shown by this fragment; set by the owner or rebuilt from saved state, and read in
	 * `onActivityCreated`.
	 */
	private Cell elementCell;
	private TextView mElectronConfig;
	private ECView mEcView;

	public ElementDetailFragment() {
	}

	public static ElementDetailFragment newInstance() {
		return new ElementDetailFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a recreated fragment has a bundle; a new one keeps the cell passed to
		// `setElementCell`.
		if (savedInstanceState != null) {
			elementCell = new Cell();
			elementCell.setCategory(savedInstanceState.getInt("cat"));
			elementCell.setGroupNumber(savedInstanceState.getInt("g"));
			elementCell.setAtomicNumber(savedInstanceState.getInt("num"));
			elementCell.setSymbole(savedInstanceState.getString("sym"));
			elementCell.setElectronConfig(savedInstanceState.getString("ec"));
			elementCell.setName(savedInstanceState.getString("name"));
			elementCell.setAtomicMass(savedInstanceState.getString("w"));
			elementCell.setEPS(savedInstanceState.getString("eps"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(R.layout.f_element_detail, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();
		mAtomicNumber = (TextView) v.findViewById(R.id.attomicNumber);
		mName = (TextView) v.findViewById(R.id.name);
		mSymbol = (TextView) v.findViewById(R.id.symbol);
		mAtomicWeight = (TextView) v.findViewById(R.id.attomicWeight);
		mElectronConfig = (TextView) v.findViewById(R.id.electronConfig);
		mElementImageView = (ImageView) v.findViewById(R.id.elementImage);
		mEcView = (ECView) v.findViewById(R.id.ecview);
		String fn = elementCell.getSymbole().toLowerCase() + ".jpg";
		if (TableUtils.getInstance()
			.elementImageExists(fn)) {
			String uri = "assets://images/" + fn;
			ImageLoader.getInstance()
				.displayImage(uri, mElementImageView, PTApplication.options);
			mElementImageView.setVisibility(View.VISIBLE);
			mEcView.setVisibility(View.GONE);
			mEcView.setPressed(true);
		} else {
			mElementImageView.setVisibility(View.GONE);
			mEcView.setVisibility(View.VISIBLE);
			mEcView.setElement(elementCell);
		}

		mElementImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The transition name "element_image" pairs this image with the matching view in
				// the zoom screen; the symbol tells that screen which photo to show.
				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mElementImageView,
					"element_image");
				Intent intent = new Intent(getActivity(), ZoomImageActivity.class);
				intent.putExtra("symbol", elementCell.getSymbole());
				getActivity().startActivity(intent, options.toBundle());
			}
		});

		if (elementCell != null) {
			mName.setText(elementCell.getName());
			mSymbol.setText(elementCell.getSymbole());
			// Labels are bolded through HTML markup, and the value follows as plain text.
			String s = "<B>Atomic weight: </B>" + elementCell.getAtomicMass();
			mAtomicWeight.setText(Html.fromHtml(s));
			String ec = "<B>Electron config: </B>" + elementCell.getElectronConfig();
			mElectronConfig.setText(Html.fromHtml(ec));
			String an = "<B>Atomic number: </B>" + elementCell.getAtomicNumber();
			mAtomicNumber.setText(Html.fromHtml(an));
		}
	}

	public void setElementCell(Cell c) {
		elementCell = c;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Writes the keys that `onCreate` reads back when the fragment is recreated.
		outState.putString("sym", elementCell.getSymbole());
		outState.putString("name", elementCell.getName());
		outState.putString("ec", elementCell.getElectronConfig());
		outState.putString("w", elementCell.getAtomicMass());
		outState.putInt("num", elementCell.getAtomicNumber());
		outState.putInt("g", elementCell.getGroupNumber());
		outState.putInt("cat", elementCell.getCategory());
		outState.putString("eps", elementCell.getEPS());

		super.onSaveInstanceState(outState);
	}
}
