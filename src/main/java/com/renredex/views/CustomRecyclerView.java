/*
 * Snaps a horizontally scrolling list so that the child found at the view's horizontal center, 30
 * px from the top, settles with a cellSize-wide cell centered, and reports positions to a
 * listener. While the list scrolls, onScrollChanged reports each child that passes the center.
 * When scrolling goes idle, the scroll listener either starts a correcting smooth scroll or, once
 * the offset is within deviation, reports the final selection. Each child's tag must hold an
 * Integer position set by the adapter.
 */
package com.renredex.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class CustomRecyclerView extends RecyclerView {

    private OnPositionSelctedListener mOnPositionSelctedListener;
    private int selectedPosition;
    private int deviation; // Offset tolerated before the list is re-centered
    private int cellSize;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.i("newState", "newState " + newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // dx below is how far the child's left edge sits from where a centered cell's
                    // left edge would be; with width 1000, cellSize 200 and left 350, it is 500 -
                    // 100 - 350 = 50.
                    int x = getWidth() / 2;
                    // Child found at the horizontal center, near the top
                    View v = findChildViewUnder(x, 30);
                    if (v == null)
                        return;

                    // Move the view back to the center position
                    int dx = x - cellSize / 2 - v.getLeft();
                    Log.i("dx", "dx " + dx);
                    // Scrolling by -dx moves the child right by dx. That scroll ends in another
                    // idle state, which then passes this check and selects. With deviation left at
                    // 0, any nonzero offset triggers a correction.
                    if (Math.abs(dx) > deviation) {
                        smoothScrollBy(-dx, 0);
                    } else { // Scrolling has STOPPED
                        if (mOnPositionSelctedListener != null) {
                            selectedPosition = (int) v.getTag();
                            mOnPositionSelctedListener.onPositionSelected(selectedPosition);
                        }
                        Log.i("selectedPosition", "selectedPosition "
                                + selectedPosition);
                    }
                }
            }
        });

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int x = getWidth() / 2;
        // Uses the same probe point as the idle handler, but runs on each scroll step, so it
        // reports intermediate positions and skips children without a tag.
        View v = findChildViewUnder(x, 30);
        if (v != null && v.getTag() != null) {
            int position = (int) v.getTag();

            if (mOnPositionSelctedListener != null) {
                selectedPosition = position;
                mOnPositionSelctedListener.onSelectedPositionChanged(position);
            }

        }
    }

    public void setDeviation(int deviation) {
        this.deviation = deviation;
    }

    public void setOnPositionSelctedListener(OnPositionSelctedListener l) {
        mOnPositionSelctedListener = l;
    }

    public interface OnPositionSelctedListener {
        public void onSelectedPositionChanged(int position);

        public void onPositionSelected(int position);
    }

    /**
     * Until this is set, cellSize is 0 and the child's left edge itself is aligned to the center.
     */
    public void setCellSize(int cellSize) {
        this.cellSize = cellSize;
    }

}
