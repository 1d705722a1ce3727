package com.belsalin.lanshui.ui.widget.swipemenulistview;

import android.content.Context;

/**
 * One button of a swipe menu: its background colour resource, width in px, title and flag (the
 * flag tells the buttons apart when one is clicked).
 */
public class SwipeMenuItem {
    protected Context mContext;
    /**
     * Values are stored as given, with no check. Any value not set stays 0 or null, so an item
     * without setFlag has flag 0.
     */
    private int background;
    private int width;
    private String title;
    private int titleSize;
    private int titleColor;
    private int flag;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
