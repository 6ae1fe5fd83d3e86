/*
 * Draws a placeholder cell that shows a text range in place of an atomic number and never reports
 * a hit, reusing Cell's bounds, paints and cached name offsets.
 */
package com.renredex.table;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;

public class DumiCell extends Cell{

	String atomicNumberRange;
	
	
	public void draw(Canvas canvas) {
		mDrawable.setBounds((int)mBounds.left,(int)mBounds.top,(int)mBounds.right,(int)mBounds.bottom);
		mDrawable.draw(canvas);
		mPaint.setColor(Color.WHITE);
		// Text size and typeface are not set here, so the label and name use whatever mPaint was
		// last given by a setter or draw call.
		canvas.drawText(atomicNumberRange + "", mBounds.left + 8, mBounds.top + dyAtomicNumber + 12, mPaint);
		canvas.drawText(name, mBounds.centerX() - dx, mBounds.bottom - dy, mPaint);
			mPaint.setColor(TableUtils.getInstance().getCategoryColor(getCategory()));
			canvas.drawRect(mBounds, mPaint);
		canvas.drawRect(mBounds, mBorderPaint);
	}
	public boolean hitTest(int x,int y)
	{
		// Always false, so taps never select this cell.
		return false;
	}

	public void setAtomicNumberRange(String atomicNumberRange) {
		this.atomicNumberRange = atomicNumberRange;
		mPaint.setTextSize(14f);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		dxAtomicNumber= (int) mPaint.measureText(atomicNumberRange+"")/2;
		dyAtomicNumber= (int) (-mPaint.ascent()+mPaint.descent())/2;	
	}
	

	


}
