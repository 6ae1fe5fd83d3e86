/*
 * Shows a zoomable picture of the element whose symbol comes in the "symbol" intent extra, with a
 * text below it. ImageLoader loads the picture from the app assets, and the text is read from the
 * provider's imagedesc table using the same symbol.
 */
package com.renredex.periodictable;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.renredex.provider.ImageDesc;
import com.renredex.views.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class  ZoomImageActivity extends AppCompatActivity {

	TouchImageView mImageView;
	private TextView mTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_zoom_image);
		mImageView = (TouchImageView) findViewById(R.id.zoomImageView);

		String symbol = getIntent().getStringExtra("symbol");
		String uri = "assets://images/" + symbol.toLowerCase() + ".jpg";
		/* Adiciona a imagem na variavel */
		ImageLoader.getInstance().displayImage(uri, mImageView, PTApplication.options);
		mTextView = (TextView) findViewById(R.id.description);
		/* Busca no banco a descricao do elemento no database */
		Cursor cursor = getContentResolver().query(ImageDesc.CONTENT_URI, null, ImageDesc.SYMBOL + " = ?", new String[] { symbol }, null);
		if (cursor.getCount() > 0) {
			/* Recupera a descricao através da coluna que contem a descricao */			
			cursor.moveToFirst();
			// Index 1 is the second column of the row; with a null projection, columns follow the
			// table's own order.
			mTextView.setText(cursor.getString(1));
		}
		cursor.close();
	}
}
