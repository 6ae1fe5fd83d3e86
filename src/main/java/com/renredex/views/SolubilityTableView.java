/*
 * Draws the solubility table and opens a salt's page on tap. The constructor parses the table.html
 * asset with a pull parser, passes it the provider's salt names and symbols, and takes the widest
 * cell edge as the table's width. onSizeChanged turns that width into a scale, onDraw draws the
 * cells in table units, and onTouchEvent maps an ACTION_UP back to a cell.
 */
package com.renredex.views;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.renredex.periodictable.SaltDetailActivity;
import com.renredex.provider.Salts;
import com.renredex.table.ParserFactory;
import com.renredex.table.SolubilityCell;
import com.renredex.table.TableUtils;
import com.renredex.table.TableXMLParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The solubility table read from table.html, scaled to the view's width. A tap on a salt opens
 * its details; header cells and bare state codes have no salt name and open nothing.
 */
public class SolubilityTableView extends View {

    private ArrayList<SolubilityCell> mCells = new ArrayList<>();
    private float mWidth, mScale = 1;

    public SolubilityTableView(Context context) {
        super(context);
        Cursor cursor = context.getContentResolver().query(Salts.CONTENT_URI,
                new String[] { Salts.NAME, Salts.SYMBOL }, null, null, null);
        try {
            ParserFactory factory = new ParserFactory();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            InputStream table = context.getAssets().open("table.html");
            parser.setInput(table, null);
            // If parsing throws before this assignment, the list stays empty and the view draws
            // only its background.
            mCells = new TableXMLParser().parseAndSaveXMLData(parser, cursor);
            table.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        for (SolubilityCell cell : mCells) {
            // A rightmost cell edge of R gives a width of R plus the padding, and a view with half
            // that many pixels then draws at scale 0.5.
            mWidth = Math.max(mWidth, cell.getmBounds().right + TableUtils.TABLE_PADDING);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mScale = w / mWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(TableUtils.getInstance().getBgColor());
        canvas.save();
        canvas.scale(mScale, mScale);
        for (SolubilityCell cell : mCells) {
            cell.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is acted on, but every event returns true, so the ACTION_DOWN is consumed
        // and the ACTION_UP is delivered.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int x = (int) (event.getX() / mScale);
            int y = (int) (event.getY() / mScale);
            for (SolubilityCell cell : mCells) {
                // Only the first hit cell that has a positive state and a name opens; the loop
                // stops there.
                if (cell.hitTest(x, y) && cell.getState() > 0 && cell.getName() != null) {
                    Intent intent = new Intent(getContext(), SaltDetailActivity.class);
                    intent.putExtra("name", cell.getName());
                    intent.putExtra("state", cell.getState());
                    getContext().startActivity(intent);
                    break;
                }
            }
        }
        return true;
    }
}
