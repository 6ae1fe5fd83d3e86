/*
 * Names the salts table, its content URI, and its columns.
 */
package com.renredex.provider;

import android.net.Uri;

public class Salts {
	public static final String 
		SALTS_DATA_PATH = "salts";
	
	public static final String TABLE_NAME = SALTS_DATA_PATH;

	public static final Uri CONTENT_URI = TableProvider.BASE_CONTENT_URI
			.buildUpon().appendPath(SALTS_DATA_PATH).build();

	/**
	 * The values are exact column names: capitalised, and with spaces in "Solubility in water", so
	 * raw SQL must quote that one.
	 */
	public static final String 
		NAME = "Name", SYMBOL = "Symbol", APPEARANCE ="Appearance",
		PRODUCTION = "Production", SOLUBILITY_IN_WATER="Solubility in water";
}
