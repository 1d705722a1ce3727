/*
 * Extends ViewPager with a switch for touch paging and with index mapping for an endless banner.
 * setAdapter must run first: it stores the adapter, the dot views and the colours, and passes the
 * loop flag and this pager to the adapter. In loop mode the pages are a copy of the last item, the
 * real items, then a copy of the first; setCurrentItem redirects a copy to its real page and
 * recolours the dots, and the built-in page listener routes every selection back through it.
 */
package com.belsalin.lanshui.ui.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CBLoopViewPager extends ViewPager {


    /**
     * When false, both touch handlers return false, so swipes neither page nor get intercepted,
     * while programmatic setCurrentItem still works.
     */
    private boolean isCanScroll = true;
    private ArrayList<CircleDotsView> pointViews;
    private CBPageAdapter mAdapter;
    /**
     * 指示器的颜色，有两个值，[0]选中的颜色，[1]未选中的颜色
     */
    private int[] pageIndicatorColor;
    //是否可以循环
    private boolean canLoop = true;

    private ViewPager.OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        boolean isOk = false;

        @Override
        public void onPageSelected(int position) {
            // Re-enters the mapped setCurrentItem without animation, which turns a swipe onto a
            // copy page into an instant jump to the real page and keeps the dots in step.
            setCurrentItem(position);
        }
    };

    public CBLoopViewPager(Context context) {
        super(context);
        init();
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Casts to CBPageAdapter, so another PagerAdapter type throws ClassCastException. The dot list
     * is kept by reference, so dots later rebuilt into that same list are the ones recoloured.
     */
    public void setAdapter(PagerAdapter adapter, ArrayList<CircleDotsView> mPointViews, int[] pageIndicatorColor, boolean canLoop) {
        this.mAdapter = (CBPageAdapter) adapter;
        this.canLoop = canLoop;
        mAdapter.setCanLoop(canLoop);
        mAdapter.setViewPager(this);
        this.pointViews = mPointViews;
        this.pageIndicatorColor = pageIndicatorColor;
        super.setAdapter(mAdapter);
    }

    public boolean isCanScroll() {
        return isCanScroll;
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    public CBPageAdapter getAdapter() {
        return mAdapter;
    }

    private void init() {
        super.addOnPageChangeListener(onPageChangeListener);
    }


    public void setCurrentItem(int item) {
        this.setCurrentItem(item, false);
    }

    /**
     * With n looping items the adapter has n+2 pages. Example n = 3, size 5: item 4 shows page 1
     * with dot 0, item 0 shows page 3 with dot 2, item 2 shows page 2 with dot 1. A negative item
     * leaves pointPostion at -1, so nothing moves.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        int pointPostion = -1;

        if (isCanLoop()) {

            int size = mAdapter.getCount();
            if (size > 1) {
                if (item == (size - 1)) {
                    pointPostion = 0;
                    super.setCurrentItem(1, smoothScroll);
                } else if (item == 0) {
                    pointPostion = size - 3;
                    super.setCurrentItem(size - 2, smoothScroll);
                } else if (item > 0) {
                    pointPostion = item - 1;
                    super.setCurrentItem(item, smoothScroll);
                }
            } else {
                // Loop mode with at most one page always shows page 0 and dot 0.
                pointPostion = 0;
                super.setCurrentItem(pointPostion, smoothScroll);
            }

        } else {
            pointPostion = item;
            super.setCurrentItem(pointPostion, smoothScroll);
        }


        // Each dot gets the selected colour, then the unselected one unless it is the chosen dot.
        // pointViews is only assigned in setAdapter, so calling this earlier fails.
        if (pointPostion != -1) {
            for (int i = 0; i < pointViews.size(); i++) {
                pointViews.get(i).setCircleColor(pageIndicatorColor[0]);
                if (pointPostion != i)
                    pointViews.get(i).setCircleColor(pageIndicatorColor[1]);
            }
        }

    }

    public boolean isCanLoop() {
        return canLoop;
    }

    /**
     * The adapter refresh adds or drops the two copy pages and moves back to the first real page.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (mAdapter != null) {
            mAdapter.setCanLoop(canLoop);
            mAdapter.notifyDataSetChanged();
        }
    }
}
