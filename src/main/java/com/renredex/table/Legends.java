/*
 * Draws a clickable legend of ten colour-coded categories in two rows of five and reports which
 * entry a touch falls on. The constructor fetches each category's name, colour and gradient from
 * TableUtils and places its rectangle, and draw() paints the entries. onPress marks the touched
 * entry as pressed and onUp clears every entry, so a press needs a later onUp to restore the
 * normal look.
 */
package com.renredex.table;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

public class Legends {
	
	
	
	private int WIDTH=150;
	private int HEIGHT=50;
	private int PADDING=40;
	private int TEXT_SIZE=22;
	Paint mBorderPaint=new Paint();
	private class Category
	{
		private int dx,dy,color;
		private String catName;
		private Rect bounds;
		private int category;
		private boolean isPressed;
		private GradientDrawable mDrawable;
		
		public Category()
		{
			bounds=new Rect(0, 0,WIDTH, HEIGHT);
		}
		
		public void setOffset(int x,int y)
		{
			bounds.offset(x,y);
		}
	}
	
	
	
	
	private class Block
	{
		private int dx,dy,color;
		private String name;
		private Rect bounds;
		Path mPath= new Path();
		
		public Block()
		{
			bounds=new Rect(0, 0,WIDTH-50,HEIGHT-20);	
		}
		
		public void setOffset(int x,int y)
		{
			bounds.offset(x,y);
		}
	}
	/**
	 * Index i holds category number i+1, so the entries cover categories 1 to 10.
	 */
	private Category catList[]=new Category[10];
	private Block block;
	private Paint mPaint=new Paint();
	
	public Legends()
	{
		Category cat;
	
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(TEXT_SIZE);
		for(int i=0;i<catList.length;i++)
		{
			 cat=new Category();
			 cat.category=i+1;
			 cat.catName=TableUtils.getInstance().getCategoryName(cat.category);
			 cat.color=TableUtils.getInstance().getCategoryColor(cat.category);
			 cat.dx= (int) mPaint.measureText(cat.catName)/2;
			 cat.dy= (int) (-mPaint.ascent()+mPaint.descent())/2;
             cat.mDrawable = new GradientDrawable(Orientation.TL_BR, new int[] { TableUtils.getInstance().getBgColor(),TableUtils.getInstance().getElementBgColor(cat.category, true) });
			// The first five entries go on the top row at y 140, the rest on a second row at
			// HEIGHT + 140 + PADDING = 230. x is PADDING + 240 + (PADDING + WIDTH) * column.
			// Example: category 7 is column 1, giving x 280 + 190 = 470.
			if (i<5)
			 cat.setOffset(PADDING+240+(PADDING+WIDTH)*(cat.category-1), 140);
			else
				 cat.setOffset(PADDING+240+(PADDING+WIDTH)*(cat.category-6), HEIGHT+140+PADDING);
			 catList[i]=cat;
		}
		
		block=new Block();
		block.name="s block";
		// The block box is 100 by 30 and is moved to (90, 750).
		block.setOffset(90,750);
		block.dx= (int) mPaint.measureText(block.name)/2;
		block.dy= (int) (-mPaint.ascent()+mPaint.descent())/2;
		

		mBorderPaint = new Paint();
		  mBorderPaint.set(mPaint);
		  mBorderPaint.setStyle(Style.STROKE);
		  mBorderPaint.setStrokeWidth(1f);
		
		
	}
	
	public void draw(Canvas canvas)
	{
		
		for(Category cat:catList)
		{
			cat.mDrawable.setBounds(cat.bounds);
			cat.mDrawable.draw(canvas);
			
			if(cat.isPressed)
			{
				mPaint.setColor(Color.WHITE);
				canvas.drawRect(cat.bounds, mPaint);
				mPaint.setColor(Color.BLACK);
			}
			else
				mPaint.setColor(Color.WHITE);
			// Names containing a line break are drawn one line at a time, each centred by its own
			// measured width.
			if(cat.catName.contains("\n")) 
			{
				String[] name=cat.catName.split("\n");
				for(int i=0;i<name.length;i++)
				{
					String s=name[i];
					int len=(int)mPaint.measureText(s);
				canvas.drawText(s, cat.bounds.centerX()-len/2, cat.bounds.centerY() + cat.dy*i +i*5+ (i-1)*3, mPaint);
				}
			}
			else
			canvas.drawText(cat.catName, cat.bounds.centerX()-cat.dx, cat.bounds.centerY() + cat.dy/2, mPaint);
			
			// Pressed entries skip the colour fill and keep the white face; the border is drawn in
			// the category colour in both cases.
			if(cat.isPressed)
				mPaint.setColor(Color.WHITE);
			else
			{
		        mPaint.setColor(cat.color);
			    canvas.drawRect(cat.bounds, mPaint);
			}
		    mBorderPaint.setColor(cat.color);
			canvas.drawRect(cat.bounds, mBorderPaint);
			
			
		}
		
		
	      
	
	}
	
	public void onPress(int x,int y)
	{
		for(Category cat:catList)
		{
		  // Only the first entry that contains the point is marked.
		  if(cat.bounds.contains(x, y))
		  {
			  cat.isPressed=true;
			  break;
		  }
		}
	}
	
	
	public void onUp()
	{
		
		for(Category cat:catList)
		{
			cat.isPressed=false;
		}
	}
	
	
	public int getClickedCategory(int x, int y)
	{
	
		for(Category cat:catList)
		{
			if(cat.bounds.contains(x, y))
			return cat.category;
		}
		
		// 0 means the point lies outside every entry, since real category numbers start at 1.
		return 0;
	}
	
	
	

}
