package com.renredex.provider;

import android.net.Uri;

/**
 * Este arquivo representa a tabela elements contida no Database do APP
 */
public class Elements {

	/**
	 * Caminho padrao para manipular esta tabela
	 */
	public static final String ELEMENTS_PATH = "elements";

	/**
	 * Nome padrao da tabela
	 */
	public static final String TABLE_NAME = ELEMENTS_PATH;

	/**
	 * Esta URI e responsavel por manipular especificamente a tabela elements
	 */
	public static final Uri CONTENT_URI = TableProvider.BASE_CONTENT_URI
			.buildUpon().appendPath(ELEMENTS_PATH).build();

	// Table Fields

	public static final String NUMBER = "num";
	/**
	 * The stored column names are short codes. Selections and projections must use these constant
	 * strings, not the longer Java names. Keep them matched to the table schema, since the
	 * provider passes them straight through.
	 */
	public static final String SYMBOL = "sym";
	public static final String NAME = "name";
	public static final String ABUNDANCE = "ab";
	public static final String CATEGORY = "cat";
	public static final String BLOCK = "b";
	public static final String UNSTABLE = "uns";
	public static final String PERIOD = "p";
	public static final String GROUP = "g";
	public static final String NEGATIVITY = "neg";
	public static final String ELECTRONS = "eps";
	public static final String WEIGHT = "w";
	public static final String DENSITY = "dens";
	public static final String BOIL = "boil";
	public static final String MELT = "melt";
	public static final String HEAT = "heat";
	public static final String VIDEO = "vid";
	public static final String WIKIPEDIA = "wiki";
	public static final String CONFIGURATION = "ec";

}
