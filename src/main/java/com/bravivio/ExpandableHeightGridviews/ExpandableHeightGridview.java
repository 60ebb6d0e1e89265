/*
 * Makes a grid report the full height of its content when expanded, so that a surrounding
 * scrolling container sees every row. The flag is read only in onMeasure, so a change shows at the
 * next measure pass.
 */
package com.bravivio.ExpandableHeightGridviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, when expanded, measures every row, so that it can sit inside a scroll view
 * that does the scrolling.
 */
public class ExpandableHeightGridview extends GridView {

    private boolean expanded = false;

    public ExpandableHeightGridview(Context context) {
        super(context);
    }

    public ExpandableHeightGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits,
            // because the top two bits hold the mode. With AT_MOST the grid measures as tall as
            // all its rows need.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            // Writes the measured height into the layout params, so later layouts keep the full
            // height. The view therefore needs layout params already set by a parent.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
