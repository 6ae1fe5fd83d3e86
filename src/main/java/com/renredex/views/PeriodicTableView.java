/*
 * Draws the periodic table as a custom view and routes taps. The constructor reads every element
 * from the provider into Cell objects with grid positions, then appends the two range cells.
 * onSizeChanged sets the scale from the view's width, onDraw scales the canvas and draws the cells
 * and then the legends in grid units, and onTouchEvent converts touches back to grid units to open
 * a category page or an element page.
 */
package com.renredex.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.renredex.periodictable.ElementDetailActivity;
import com.renredex.periodictable.WebviewActivity;
import com.renredex.provider.Elements;
import com.renredex.table.Cell;
import com.renredex.table.DumiCell;
import com.renredex.table.Legends;
import com.renredex.table.TableUtils;

import java.util.ArrayList;

/**
 * The whole periodic table on the 100-unit grid: each element at its group and period, the
 * f-block in two rows below period 7, a DumiCell for each f-block range and the category legends
 * in the gap of periods 1-3. The table is scaled to the view's width.
 */
public class PeriodicTableView extends View {

    private static final int COLUMNS = 18;

    private final ArrayList<Cell> mCells = new ArrayList<>();
    private final Legends mLegends = new Legends();
    /**
     * Converts grid units to pixels; it stays 1 until the first size change.
     */
    private float mScale = 1;

    public PeriodicTableView(Context context) {
        super(context);
        Cursor cursor = context.getContentResolver().query(Elements.CONTENT_URI, null, null, null, null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            Cell cell = new Cell();
            int number = cursor.getInt(cursor.getColumnIndex(Elements.NUMBER));
            cell.setAtomicNumber(number);
            cell.setSymbole(cursor.getString(cursor.getColumnIndex(Elements.SYMBOL)));
            cell.setName(cursor.getString(cursor.getColumnIndex(Elements.NAME)));
            cell.setCategory(TableUtils.getInstance().getCategory(cursor.getString(cursor.getColumnIndex(Elements.CATEGORY))));
            cell.setGroupNumber(cursor.getInt(cursor.getColumnIndex(Elements.GROUP)));
            cell.setPeriod(cursor.getInt(cursor.getColumnIndex(Elements.PERIOD)));
            if ("f".equals(cursor.getString(cursor.getColumnIndex(Elements.BLOCK)))) {
                // 57-71 and 89-103 run from group 3 along the rows below the table.
                cell.setxMultiplier(number - (cell.getPeriod() == 6 ? 57 : 89) + 2);
                // Periods 6 and 7 land on rows 7.5 and 8.5, leaving half a row free under row 6,
                // where period 7 sits. Lanthanum, 57, gets column 57 - 57 + 2 = 2, the column of
                // group 3, and lutetium, 71, gets 16.
                cell.setyMultiplier(cell.getPeriod() + 1.5f);
            } else {
                // All other elements sit at zero-based column group - 1 and row period - 1, so an
                // element in group 1, period 3 is at (0, 2).
                cell.setxMultiplier(cell.getGroupNumber() - 1);
                cell.setyMultiplier(cell.getPeriod() - 1);
            }
            mCells.add(cell);
        }
        cursor.close();
        // Both range cells stand in column 2, on rows 5 and 6, which are the places of periods 6
        // and 7 in group 3.
        mCells.add(rangeCell("57-71", "Lanthanides", TableUtils.LANTHANIDE, 5));
        mCells.add(rangeCell("89-103", "Actinides", TableUtils.ACTINIDE, 6));
    }

    private static DumiCell rangeCell(String range, String name, int category, int row) {
        DumiCell cell = new DumiCell();
        cell.setName(name);
        cell.setAtomicNumberRange(range);
        cell.setCategory(category);
        cell.setxMultiplier(2);
        cell.setyMultiplier(row);
        return cell;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The divisor is the width of 18 cells plus padding on both sides, so the table fills the
        // view's width at any size; the height is not used.
        mScale = w / (float) (COLUMNS * TableUtils.CELL_SIZE + 2 * TableUtils.TABLE_PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(TableUtils.getInstance().getBgColor());
        // Saving and restoring keeps the scale from affecting later drawing on the same canvas.
        canvas.save();
        canvas.scale(mScale, mScale);
        for (Cell cell : mCells) {
            cell.draw(canvas);
        }
        mLegends.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dividing by the scale turns touch pixels into the grid units the cells and legends were
        // drawn in.
        int x = (int) (event.getX() / mScale);
        int y = (int) (event.getY() / mScale);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLegends.onPress(x, y);
                break;
            case MotionEvent.ACTION_UP:
                mLegends.onUp();
                // A category of 0 means no legend was hit. Only then are the cells searched, and
                // the first cell whose hitTest succeeds wins.
                int category = mLegends.getClickedCategory(x, y);
                Intent intent = null;
                if (category != 0) {
                    intent = new Intent(getContext(), WebviewActivity.class);
                    intent.putExtra("category", category);
                } else {
                    for (Cell cell : mCells) {
                        if (cell.hitTest(x, y)) {
                            intent = new Intent(getContext(), ElementDetailActivity.class);
                            intent.putExtra("symbol", cell.getSymbole());
                            break;
                        }
                    }
                }
                // A tap on empty space leaves intent null and starts nothing.
                if (intent != null) {
                    getContext().startActivity(intent);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mLegends.onUp();
                break;
        }
        // Every event redraws the view so that changes made by onPress and onUp show. Returning
        // true keeps the gesture after ACTION_DOWN; without it no ACTION_UP would arrive.
        invalidate();
        return true;
    }
}
