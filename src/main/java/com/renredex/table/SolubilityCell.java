/*
 * Represents one cell of a solubility grid: a chemical formula with subscripts and superscripts, a
 * name and a solubility state, drawn into a 150 by 75 slot on a Canvas. setSymbol measures the
 * formula with its tags stripped and, through splitFormula, breaks it into Text pieces that each
 * carry x and y offsets. setState turns the state code into a label, measures that label and sets
 * the border colour. draw() combines these with a state drawable and a colour overlay from
 * TableUtils.
 */
package com.renredex.table;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Html;

import java.util.ArrayList;

public class SolubilityCell {
	private String name,symbol;
	/**
	 * -1 means no state has been set yet; draw() fetches a background drawable only for positive
	 * states and places the name differently for -2.
	 */
	private int state=-1;
	 public static final int WIDTH=150,HEIGHT=75;
	private  String stateStr;
	private  String appearance;
	/**
	 * Formula pieces in drawing order, each with its own x and y offset from the start of the
	 * formula.
	 */
	private  ArrayList<Text> mTexts=new ArrayList<Text>();
	private  int dxName, dyName,dxSymbol,dySymbol,dxState,dyState;
	private Paint mPaint=new Paint();
	private RectF mBounds;
	private Paint mBorderPaint;
	
	public SolubilityCell() {
		mPaint.setDither(true);
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(14);
		mPaint.setColor(Color.WHITE);
		// The rectangle is inset by one unit on each side of its WIDTH by HEIGHT slot, then
		// shifted by the table padding.
		mBounds=new RectF(1,1,WIDTH-1,HEIGHT-1);
		mBounds.offset(TableUtils.TABLE_PADDING, TableUtils.TABLE_PADDING);
		mBorderPaint = new Paint();
		mBorderPaint.set(mPaint);
		mBorderPaint.setStyle(Style.STROKE);
		mBorderPaint.setStrokeWidth(1f);
	}
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {	
		mPaint.setTextSize(TableUtils.NAME_TEXT_SIZE);
		mPaint.setTypeface(Typeface.DEFAULT);
      this.name = name;
      dxName= (int)mPaint.measureText(this.name)/2;
	  dyName= (int)(-mPaint.ascent()+mPaint.descent())/2;
	}
	
	public void setSymbol(String symbol) {
		this.symbol = symbol;
		mPaint.setTextSize(TableUtils.SOLUBILITY_SYMBOL_TEXT_SIZE);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Width is measured on the formula with its HTML tags removed, so dxSymbol centres the
		// visible text rather than the tagged string.
		dxSymbol= (int)mPaint.measureText(Html.fromHtml(symbol.trim()).toString())/2;
		dySymbol= (int)(-mPaint.ascent()+mPaint.descent())/2;
		// Appends the pieces to mTexts, measuring them with mPaint at the symbol size and bold
		// face set just above.
		SolubilityCell.splitFormula(symbol.trim(),"<sub>","</sub>", mTexts, mPaint);
	}
	
	
	public void setMultiplier(int xMul,int yMul)
	{
		// Offsets add up across calls; xMul 2 and yMul 3 move the cell 300 right and 225 down.
		mBounds.offset(xMul*WIDTH, yMul*HEIGHT);
	}
	
	public void draw(Canvas canvas)
	{
		mPaint.setColor(Color.WHITE);
		if(state>0)
		{
			TableUtils.getInstance().getSolubilityDrawable(state).setBounds((int)mBounds.left,(int)mBounds.top,(int)mBounds.right,(int)mBounds.bottom);
			TableUtils.getInstance().getSolubilityDrawable(state).draw(canvas);
		}
		// Unavailable cells show only the state label, centred; neither the formula nor the name
		// is drawn.
		if(state==TableUtils.UNAVAILABLE)
		{
			mPaint.setTextSize(14);
			mPaint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText(stateStr, mBounds.centerX()-dxState, mBounds.centerY()+ dyState/2,mPaint );
		}
		else
		{
			mPaint.setTextSize(TableUtils.SOLUBILITY_SYMBOL_TEXT_SIZE);
			mPaint.setTypeface(Typeface.DEFAULT_BOLD);
			if(mTexts!=null)
				for(Text text:mTexts)
				{
					// Every piece receives the same base point, which centres the whole formula.
					text.draw(canvas, mBounds.centerX()-dxSymbol, mBounds.centerY()+ dySymbol/2, mPaint);
				}
			mPaint.setTypeface(Typeface.DEFAULT);
			mPaint.setTextSize(TableUtils.NAME_TEXT_SIZE);
			// With no label the name is shown; state -2 puts its baseline dyName below the centre
			// instead of dyName above the bottom edge.
			if(stateStr==null)
			{
				if(state==-2)
					canvas.drawText(name, mBounds.centerX()-dxName, mBounds.centerY()+ dyName,mPaint );
				else
			    canvas.drawText(name, mBounds.centerX()-dxName, mBounds.bottom -dyName,mPaint );
			}
			else
			    canvas.drawText(stateStr, mBounds.centerX()-dxState, mBounds.bottom -dyState,mPaint );
		}
		// The state colour covers the whole cell after the text, and the outline follows it.
		mPaint.setColor(TableUtils.getInstance().getSolubilityColor(state, true));
	    canvas.drawRect(mBounds,mPaint);
	    canvas.drawRect(mBounds,mBorderPaint);
	}
	
	
	
	public void setState(int state) {
		this.state = state;
		// Codes not listed leave stateStr unchanged, which means it stays null until a listed code
		// is set.
		switch(state)
		{
		case TableUtils.SOLUBLE:
			stateStr="Soluble";
			break;
		case TableUtils.INSOLUBLE:
			stateStr="Insoluble";
			break;
		case TableUtils.SLIGHTLY_SOLUBLE:
			stateStr="Low soluble";
			break;
		case TableUtils.REACTS_WITH_WATER:
			stateStr="Reacts with water";
			break;
		case TableUtils.UNAVAILABLE:
			stateStr="Unavailable";
			break;
		case TableUtils.OTHER:
			stateStr="Other";
			break;
		}
		
		if(stateStr!=null)
		{
		    // Label offsets are measured at size 14 in the regular face.
		    mPaint.setTextSize(14);
		    mPaint.setTypeface(Typeface.DEFAULT);
		    dxState= (int)mPaint.measureText(stateStr)/2;
		    dyState= (int)(-mPaint.ascent()+mPaint.descent())/2;
		}
		// The border colour is fetched with false, while the overlay in draw() is fetched with
		// true.
		mBorderPaint.setColor(TableUtils.getInstance().getSolubilityColor(state,false));
	}
	
	// Splits the formula into plain, subscript (<sub>) and superscript (<sup>) pieces laid out one after another
	public static void splitFormula( String fullStr ,String openTag,String closeTag,ArrayList<Text> mTexts,Paint paint )
	{
		// Trace for "H<sub>2</sub>O" on an empty list: "H" goes in at x 0, and "2" at x = width of
		// "H" and y = -ascent/2. startInd then jumps past "</sub>" to 13. The next pass finds no
		// tag and adds "O" after "2" at y 0.
		int openInd=0,startInd=0,endInd=0;
		
	   while(startInd!=-1)
	   {
		   openInd=fullStr.indexOf(openTag,startInd);
		   if(openInd!=-1)
		   {
	         endInd=fullStr.indexOf(closeTag,startInd);
	         String cont=fullStr.substring(startInd,openInd);
	    	 if(mTexts.size()>0)
	    	 {
	    		 // Each piece starts where the previous one ends: the previous x plus the measured
	    		 // width of its text.
	    		 float indX=mTexts.get(mTexts.size()-1).x+paint.measureText(mTexts.get(mTexts.size()-1).text);
	    		 mTexts.add(new Text(cont , indX, 0));
	    	 }
	    	 else
	    		mTexts.add(new Text(cont , 0, 0)); 
	           cont=fullStr.substring(openInd+openTag.length(),endInd);
	           if(mTexts.size()>0)
	           {
	        	   float indX=mTexts.get(mTexts.size()-1).x+paint.measureText(mTexts.get(mTexts.size()-1).text);
	        	   // ascent is negative, so -ascent/2 is positive and moves subscripts down by
	        	   // half the ascent.
	        	   float indY=-paint.ascent()/2;
	        	   mTexts.add(new Text(cont , indX, indY));
	           }
	           else
	        	{
	        	   float indY=-paint.ascent()/2;
	        	   mTexts.add(new Text(cont , 0, indY));
	        	}
	           if(startInd!=-1)
	           {
	        	   startInd=endInd+closeTag.length();
	           }
		   }
		   else
		   {
			   // If the string has no opening tag at all, the whole string, or the part before
			   // "<sup>", becomes the first piece.
			   if(startInd==0)
			   {
				   if(fullStr.contains("<sup>"))
				   {
					   String cont=fullStr.substring(0,fullStr.indexOf("<sup>"));
					   mTexts.add(new Text(cont, 0, 0));
				   }
				   else
					mTexts.add(new Text(fullStr, 0, 0));
			   }
			   // Only the first "<sup>...</sup>" pair is used; the +5 skips the five characters of
			   // "<sup>".
			   if(fullStr.contains("<sup>"))
			   {
				String cont=fullStr.substring( fullStr.indexOf("<sup>")+5,fullStr.indexOf("</sup>"));
			     if(mTexts.size()>0)
				    {
		    		 float indX=mTexts.get(mTexts.size()-1).x+paint.measureText(mTexts.get(mTexts.size()-1).text);
		    		 // ascent/2 is negative, so superscripts are raised by half the ascent.
		    		 float indY=paint.ascent()/2;
		    		 mTexts.add(new Text(cont , indX,indY));
		    	 }
		    	 else
		    	 {
		    		 float indY=paint.ascent()/2;
		    		mTexts.add(new Text(cont , 0, indY));
		    	 }
				   
			   }
			   else
				   if(startInd>0 && startInd!=fullStr.length())
				   {
					String cont=fullStr.substring(startInd, fullStr.length());
					if(mTexts.size()>0)
					{
			    		 float indX=mTexts.get(mTexts.size()-1).x+paint.measureText(mTexts.get(mTexts.size()-1).text);
			    		 mTexts.add(new Text(cont , indX, 0));
					}
					else
						mTexts.add(new Text(cont , 0, 0));
				   }
			   // The loop ends here once no further opening tag is found.
			   break;
		   }
	      
	   }
	}


	public boolean hitTest(int x, int y) {
		 // x and y must be in the same space as mBounds, which includes the padding and the
		 // multiplier offsets.
		 return mBounds.contains(x,y);
	}


	public RectF getmBounds() {
		return mBounds;
	}


	public int getState() {
		return state;
	}


	public String getSymbol() {
		return symbol;
	}


	public void setAppearance(String Appearance) {
		this.appearance=Appearance;	
	}
	public String getAppearance()
	{
		return appearance;
	}


	
   
}
