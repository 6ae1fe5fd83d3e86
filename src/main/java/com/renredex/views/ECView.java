/*
 * Draws an animated electron-shell diagram for one element: each comma-separated count in the
 * cell's EPS string becomes a ring around a central disc holding the element symbol, with that
 * many dots spaced evenly on the ring. setElement parses the counts, sizes the view's layout
 * params to fit the outermost ring, and starts a repeating animator whose fraction becomes a
 * rotation angle. Each animator update invalidates the view, so onDraw repositions the dots. The
 * animator is cancelled on detach and restarted on attach.
 */
package com.renredex.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.renredex.periodictable.R;
import com.renredex.table.Cell;
import com.renredex.table.TableUtils;

public class ECView extends View {

    private Paint mPaint;
    private int radius = 80;
    private int[] eps;
    private ValueAnimator mAnimator;
    private double angle = 0;
    private Cell mElementCell;
    private int TEXTSIZE;
    private float x, y, margin, minRadius;
    private int width;

    public ECView(Context context) {
        this(context, null);
    }

    public ECView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(2);
        margin = getResources().getDimension(R.dimen.min_radius_margin);
        minRadius = getResources().getDimension(R.dimen.min_radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (eps != null) {
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            // The radius field is reset from minRadius on every draw.
            radius = (int) minRadius;
            // The symbol size is two thirds of the inner radius, capped by the table's symbol
            // size; a 60 px radius gives 40 unless the cap is smaller.
            TEXTSIZE = Math.min((int) (radius / 1.5), TableUtils.SYMBOLE_TEXT_SIZE);
            mPaint.setColor(TableUtils.getInstance().getElementBgColor(
                    mElementCell.getCategory(), false));
            for (int i = 0; i < eps.length; i++) {
                // Rings step out by half a margin each: with minRadius 60 and margin 20, ring 0
                // sits at 70 and ring 1 at 80.
                int shellRadius = (int) (radius + (i + 1) * margin / 2);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(centerX, centerY, shellRadius, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                // Integer division: 8 electrons are 45 degrees apart, and 7 are 51 degrees apart.
                int interval = (360 / eps[i]);
                for (int j = 1; j <= eps[i]; j++) {
                    // Ring i turns at (i + 1) times the base angle, so outer rings rotate faster,
                    // and the inner ring completes one turn per animator cycle.
                    double degree = (i + 1) * angle + interval * j;
                    x = (float) (centerX + (shellRadius * Math.cos(Math.PI * degree
                            / 180)));
                    y = (float) (centerY + (shellRadius * Math.sin(Math.PI * degree
                            / 180)));
                    canvas.drawCircle(x, y, 5, mPaint);
                }
            }
            if (mElementCell != null) {
                // Draw center circle
                mPaint.setColor(TableUtils.getInstance().getBgColor());
                canvas.drawCircle(centerX, centerY, minRadius, mPaint);
                // Draw Symbol
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(TEXTSIZE);
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
                int dxName = (int) mPaint.measureText(mElementCell.getSymbole()) / 2;
                // This is half the text height from ascent to descent; the baseline is then placed
                // a quarter of that height below the center.
                int dyName = (int) (-mPaint.ascent() + mPaint.descent()) / 2;
                canvas.drawText(mElementCell.getSymbole(), centerX - dxName,
                        dyName / 2 + centerY, mPaint);
                mPaint.setColor(TableUtils.getInstance().getCategoryColor(
                        mElementCell.getCategory()));
                canvas.drawCircle(centerX, centerY, minRadius, mPaint);
            }
        }

    }

    private void setElectrons(String epcStr) {
        String[] strArray = epcStr.split(",");
        eps = new int[strArray.length];
        for (int i = 0; i < strArray.length; i++) {
            eps[i] = Integer.parseInt(strArray[i]);

        }
        if (mAnimator != null)
            mAnimator.cancel();
        // The fraction 0 to 1 maps to an angle of 0 to 360. With RESTART and a linear
        // interpolator, the rotation is steady, and the jump back to 0 matches 360 degrees.
        mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                angle = (360 * valueAnimator.getAnimatedFraction());
                invalidate();
            }
        });
        // One base turn takes 20 s per ring, so a 2-ring element turns its inner ring once every
        // 40 s and its outer ring twice.
        mAnimator.setDuration(20000 * eps.length);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);

        // This matches the outermost ring in onDraw (i = length - 1), and the extra margin leaves
        // half a margin around it for the dots; with minRadius 60, margin 20 and two rings, that
        // is 60 + 20 = 80, so width is 180.
        int outerMostRadius = (int) (minRadius + (eps.length * margin / 2));
        width = (int) (outerMostRadius * 2 + margin);
        // getLayoutParams must be non-null, so the view needs layout params, for example from
        // being in a layout, before setElement is called.
        getLayoutParams().width = width;
        getLayoutParams().height = width;
        requestLayout();
        mAnimator.start();
    }

    public void setElement(Cell cell) {
        mElementCell = cell;
        // The EPS string must be comma-separated integers; Integer.parseInt throws
        // NumberFormatException on any other entry.
        setElectrons(cell.getEPS());
    }

    public int getActualWidth() {
        return width;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts an animator that onDetachedFromWindow cancelled; before setElement there is no
        // animator.
        if (mAnimator != null && !mAnimator.isStarted())
            mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update callbacks that would otherwise keep invalidating a detached
        // view.
        if (mAnimator != null)
            mAnimator.cancel();
        super.onDetachedFromWindow();
    }

}
