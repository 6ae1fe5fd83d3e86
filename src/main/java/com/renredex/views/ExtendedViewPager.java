/*
 * A ViewPager with only the attribute constructor, so it can be inflated from XML.
 */
package com.renredex.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The element browser's pager, inflated from its layout.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
