package com.belsalin.lanshui.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that wraps its rows but grows no taller than the height set with setListViewHeight;
 * past that it scrolls.
 */
public class MaxHeightListView extends ListView {
    private int listViewHeight = -1;

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param listViewHeight the maximum height in px; 0 or less means no cap
     */
    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listViewHeight > 0) {
            int max = listViewHeight;
            // A smaller limit from the parent wins over the cap. In UNSPECIFIED mode the parent
            // gives no size, so only the cap applies.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                max = Math.min(max, MeasureSpec.getSize(heightMeasureSpec));
            }
            // AT_MOST lets the list stay shorter than the cap: with a cap of 600 and rows
            // totalling 300, it is 300 tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
