/*
 * Holds one element's data and paints it as a square cell of a table on an Android Canvas. The
 * setters for the symbol, name and atomic number measure their text once and cache half-width and
 * half-height offsets that draw() uses to centre the text. The cell's position comes from
 * offsetting a default rectangle by column and row multipliers. setCategory builds the gradient
 * background and the border colour, so it must run before draw() on an unpressed cell. The paints,
 * bounds and drawable are transient, so Java serialization does not restore them, and the instance
 * initializer does not run when an object is read back.
 */
package com.renredex.table;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import java.io.Serializable;

public class Cell implements Serializable{
	protected String name="Hydrogen";
	private String symbole="H";
	/**
	 * Half the measured width and half the ascent-to-descent height of the symbol, cached by
	 * setSymbole or drawSymbol and used by draw() to centre the symbol.
	 */
	private int dxName,dyName;
	/**
	 * The same half-width and half-height pair for the name, set by setName.
	 */
	protected int dx,dy;
	private int atomicNumber=1;
	/**
	 * Half-width and half-height of the atomic number measured at size 14; draw() uses only the
	 * height, to place the number below the top edge.
	 */
	protected int dxAtomicNumber,dyAtomicNumber;
	private  String atomicMass;
	/**
	 * Column and row position in cell units; setting them moves mBounds, and draw() never reads
	 * them back.
	 */
	private float xMultiplier,yMultiplier;
	private int groupNumber,category;
	/**
	 * Switches draw() to a white face with black text and no category tint.
	 */
	private boolean isPressed=false;
	protected transient Paint mPaint= new Paint();
	private int period;
	private String EPS;
	private int unstable;
	public int getPeriod() {
		return period;
	}

	private String density,heat,meltingPoint,boilingPoint,block,electroNegativity,abundance,electronConfig;

	protected transient RectF mBounds;
	transient GradientDrawable mDrawable;
	protected transient Paint mBorderPaint;
     {
    	mPaint.setAntiAlias(true);
    	mPaint.setDither(true);
    	
    	
    	 // The default rectangle runs from (1,1) to (99,99) and is then shifted by the table
    	 // padding; the multiplier setters add further offsets on top.
    	 mBounds=new RectF(1, 1, 99, 99);
    	 mBounds.offset(TableUtils.TABLE_PADDING, TableUtils.TABLE_PADDING);
    	 mBorderPaint = new Paint();
		  // The border paint starts as a copy of the anti-aliased text paint, then draws outlines
		  // only; its colour is set in setCategory.
		  mBorderPaint.set(mPaint);
		  mBorderPaint.setStyle(Style.STROKE);
		  mBorderPaint.setStrokeWidth(1f);
    }

	public void draw(Canvas canvas) {
		// Unpressed cells get the gradient built in setCategory; this dereferences mDrawable, so
		// setCategory must have been called first.
		if (!isPressed) {
			mDrawable.setBounds((int)mBounds.left,(int)mBounds.top,(int)mBounds.right,(int)mBounds.bottom);
			mDrawable.draw(canvas);
		}
		if (isPressed) {
			mPaint.setColor(Color.WHITE);
			canvas.drawRect(mBounds, mPaint);
			mPaint.setColor(Color.BLACK);
		} else {
			mPaint.setColor(TableUtils.getInstance().getTextColor());
		}
		mPaint.setTextSize(TableUtils.SYMBOLE_TEXT_SIZE);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Centres the symbol: x moves left by half its width and the baseline drops by a quarter
		// of its height. Example: width 40, ascent -30 and descent 8 give dxName 20 and dyName 19,
		// so the text starts 20 left of centre with its baseline 9 below centre (19/2 in integer
		// arithmetic).
		canvas.drawText(symbole, mBounds.centerX() - dxName, mBounds.centerY() + dyName / 2, mPaint);
		mPaint.setTypeface(Typeface.DEFAULT);
		mPaint.setTextSize(TableUtils.NUMBER_TEXT_SIZE);
		// The atomic number sits 8 units in from the left edge, with its baseline dyAtomicNumber +
		// 12 below the top edge.
		canvas.drawText(atomicNumber + "", mBounds.left + 8, mBounds.top + dyAtomicNumber + 12, mPaint);
		mPaint.setTextSize(TableUtils.NAME_TEXT_SIZE);
		// The name is centred horizontally, with its baseline dy above the bottom edge.
		canvas.drawText(name, mBounds.centerX() - dx, mBounds.bottom - dy, mPaint);
		// The category colour fills the whole cell over the text already drawn, so the alpha of
		// that colour decides how much text and gradient stay visible.
		if (!isPressed) {
			mPaint.setColor(TableUtils.getInstance().getCategoryColor(category));
			canvas.drawRect(mBounds, mPaint);
		}
		// The outline is drawn last in every state, so nothing covers it.
		canvas.drawRect(mBounds, mBorderPaint);
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
		 // Measured at the same size draw() uses for the name, so the cached offsets match what is
		 // painted.
		 mPaint.setTextSize(TableUtils.NAME_TEXT_SIZE);
		 dx= (int)  mPaint.measureText(name)/2;
		 dy= (int) (-mPaint.ascent()+mPaint.descent())/2;
	}
	public RectF getmBounds() {
		return mBounds;
	}
	public void setmBounds(RectF mBounds) {
		this.mBounds = mBounds;
	}
	public String getSymbole() {
		return symbole;
	}
	public void setSymbole(String symbole) {
		this.symbole = symbole;
		 mPaint.setTextSize(TableUtils.SYMBOLE_TEXT_SIZE);
		 dxName= (int) mPaint.measureText(symbole)/2;
		 dyName= (int) (-mPaint.ascent()+mPaint.descent())/2;
		
	}
	public int getAtomicNumber() {
		return atomicNumber;
	}
	public void setAtomicNumber(int atomicNumber) {
		this.atomicNumber = atomicNumber;
		// Measured at a fixed 14 rather than at the NUMBER_TEXT_SIZE used by draw(), so
		// dyAtomicNumber reflects size 14.
		mPaint.setTextSize(14f);
		dxAtomicNumber= (int) mPaint.measureText(atomicNumber+"")/2;
		dyAtomicNumber= (int) (-mPaint.ascent()+mPaint.descent())/2;
	}
	
	public String getAtomicMass() {
		return atomicMass;
	}
	public void setAtomicMass(String atomicMass) {
		this.atomicMass = atomicMass;
	}
	public int getGroupNumber() {
		return groupNumber;
	}
	public void setGroupNumber(int groupNumber) {
		this.groupNumber = groupNumber;
	}
	public float getxMultiplier() {
		return xMultiplier;
	}
	public void setxMultiplier(int xMultiplier) {
		this.xMultiplier = xMultiplier;
		// Offsets accumulate: each call moves the cell by another xMultiplier * CELL_SIZE.
		// Example: calling it with 3 twice shifts the cell right by 6 * CELL_SIZE.
		mBounds.offset(xMultiplier*TableUtils.CELL_SIZE,0);
	}
	public float getyMultiplier() {
		return yMultiplier;
	}
	public void setyMultiplier(float yMultiplier) {
		this.yMultiplier = yMultiplier;
		// Accumulates in the same way vertically; a fractional multiplier moves the cell by part
		// of a cell.
		mBounds.offset(0, yMultiplier*TableUtils.CELL_SIZE);
	}
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
		// The border uses the category's element colour. The gradient runs from bottom-right to
		// top-left between the table background and that same colour, and each call replaces the
		// earlier drawable.
		mBorderPaint.setColor(TableUtils.getInstance().getElementBgColor(category, false));
		mDrawable = new GradientDrawable(Orientation.BR_TL, new int[] { TableUtils.getInstance().getBgColor(),TableUtils.getInstance().getElementBgColor(category, false) });
	}
	public void setPressed(boolean isPressed) {
		this.isPressed = isPressed;
	}
	public boolean hitTest(int x, int y) {
		// x and y must be in the same space as mBounds, which includes the padding and the
		// multiplier offsets.
		return mBounds.contains(x, y);
	}
	public void setPeriod(int period) {
		this.period=period;
	}
	public String getElectronConfig() {
		return electronConfig;
	}
	public void setElectronConfig(String electronConfig) {
		this.electronConfig = electronConfig;
	}
	public void setEPS(String eps) {
		EPS=eps;
	}
	public String getEPS() {
		return EPS;
	}
	/**
	 * Overwrites dxName and dyName with metrics measured at size textSize. draw() reuses whichever
	 * values were measured last.
	 */
	public void drawSymbol(Canvas c, int left,int top,int textSize) {
		mPaint.setColor(TableUtils.getInstance().getTextColor());
		mPaint.setTextSize(textSize);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		 dxName= (int) mPaint.measureText(symbole)/2;
		 dyName= (int) (-mPaint.ascent()+mPaint.descent())/2;
		 // left and top act as the centre point, using the same centring arithmetic as draw().
		 c.drawText(symbole, left - dxName, top + dyName / 2, mPaint);
		
	}
	public int getUnstable() {
		return unstable;
	}
	public void setUnstable(int unstable) {
		this.unstable = unstable;
	}
	public String getDensity() {
		return density;
	}
	public void setDensity(String density) {
		this.density = density;
	}
	public String getHeat() {
		return heat;
	}
	public void setHeat(String heat) {
		this.heat = heat;
	}
	public String getMeltingPoint() {
		return meltingPoint;
	}
	public void setMeltingPoint(String meltingPoint) {
		this.meltingPoint = meltingPoint;
	}
	public String getBoilingPoint() {
		return boilingPoint;
	}
	public void setBoilingPoint(String boilingPoint) {
		this.boilingPoint = boilingPoint;
	}
	public String getBlock() {
		return block;
	}
	public void setBlock(String block) {
		this.block = block;
	}
	public String getElectroNegativity() {
		return electroNegativity;
	}
	public void setElectroNegativity(String electroNegativity) {
		this.electroNegativity = electroNegativity;
	}
	public String getAbundance() {
		return abundance;
	}
	public void setAbundance(String abundance) {
		this.abundance = abundance;
	}
	
	
}
