/*
 * Gives a RecyclerView's smooth scrolls a fixed final duration: each smoothScrollToPosition call
 * builds a LinearSmoothScroller whose deceleration step always takes mDuration.
 */
package com.renredex.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager whose smoothScrollToPosition settles on its target in the given time, in
 * milliseconds.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    private final int mDuration;

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout, int duration) {
        super(context, orientation, reverseLayout);
        mDuration = duration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return mDuration;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
