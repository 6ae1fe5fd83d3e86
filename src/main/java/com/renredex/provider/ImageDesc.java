/*
 * Names the imagedesc table and its symbol column; ZoomImageActivity reads the second column of a
 * matching row as the element's description.
 */
package com.renredex.provider;

import android.net.Uri;

public class ImageDesc {
	
	public static final String IMAGEDESC_PATH = "imagedesc";
	public static final Uri CONTENT_URI = TableProvider.BASE_CONTENT_URI
			.buildUpon().appendPath(IMAGEDESC_PATH).build();
	
	public static final String TABLE_NAME = IMAGEDESC_PATH;
	
	public static final String SYMBOL = "symbol";

}
