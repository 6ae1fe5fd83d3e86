/*
 * Renders one Cell scaled to fit the view and forwards the view's pressed state to that cell
 * before redrawing.
 */
package com.renredex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.renredex.table.Cell;
import com.renredex.table.TableUtils;

public class SingleElementView extends View {
    private Cell mElementCell;

    public SingleElementView(Context context) {
        super(context);
    }

    public SingleElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setElementCell(Cell element) {
        mElementCell = element;
        invalidate();
    }

    public Cell getElementCell() {
        return mElementCell;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mElementCell != null) {
            // Scales by the larger side; a 150 px view with a CELL_SIZE of 100 draws at 1.5 times.
            float scale = Math.max(getHeight(), getWidth()) / (float) TableUtils.CELL_SIZE;
            canvas.save();
            canvas.scale(scale, scale);
            // The shift comes after scaling, so it moves the origin by TABLE_PADDING in cell
            // units; save and restore keep this transform from affecting later drawing.
            canvas.translate(-TableUtils.TABLE_PADDING, -TableUtils.TABLE_PADDING);
            mElementCell.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (mElementCell != null) {
            // Redraws only when a cell is set, since onDraw draws nothing otherwise.
            mElementCell.setPressed(pressed);
            invalidate();
        }
    }

}
