/*
 * Holds one piece of a laid-out formula and draws it shifted by its offset from a start point and
 * baseline that the caller gives.
 */
package com.renredex.table;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One piece of a formula that SolubilityCell.splitFormula lays out: its text and its offset from
 * where the whole formula starts.
 */
public class Text {
	String text;
	float x, y;

	public Text(String text, float x, float y) {
		this.text = text;
		this.x = x;
		this.y = y;
	}

	public void draw(Canvas canvas, float left, float baseline, Paint paint) {
		canvas.drawText(text, left + x, baseline + y, paint);
	}
}
