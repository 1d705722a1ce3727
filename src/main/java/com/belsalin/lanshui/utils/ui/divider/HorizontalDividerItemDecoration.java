/*
 * Draws a solid line of a set pixel height and colour under each RecyclerView item. getItemOffsets
 * reserves that height below every item, including the last, and onDraw paints a rectangle into
 * each reserved gap for the children currently on screen. Builder sets the size, one pixel by
 * default, and the colour value before build().
 */
package com.belsalin.lanshui.utils.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 每项下方的水平分割线
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        size = builder.size;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is reserved below each item so onDraw has room to paint there without
        // overlapping the item.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding bottomMargin places the line below the margin, and translationY makes it
            // follow items while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            // onDraw paints before the items, so an item overlapping the gap hides the line.
            c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
        }
    }

    public static class Builder {
        private int size = 1;
        private int color;

        public Builder(Context context) {
        }

        /**
         * 线宽（px）
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * 颜色值
         */
        public Builder color(int color) {
            // Takes a colour value, not a resource id.
            this.color = color;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
