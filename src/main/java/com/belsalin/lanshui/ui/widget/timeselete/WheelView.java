/*
 * Touches go both to a GestureDetector, for flings and taps, and to raw move handling. All turning
 * runs through scrollBy, which adds to scrollOffset and, each time it passes half a row, moves
 * currentItem and tells the changing listeners. After a release, the scroller runnable posted on
 * the view's Handler runs every 16 ms: it first plays out a decaying fling, then eases
 * scrollOffset to zero, then stops. Scrolling listeners are told once when a touch starts a scroll
 * and once when the wheel comes to rest. onDraw lays out each row from currentItem, shifted by
 * scrollOffset.
 */
package com.belsalin.lanshui.ui.widget.timeselete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.other.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of adapter items, five rows high, the middle row being the current item (shown with the
 * label after it). Drag or fling to turn it, tap a row to bring it to the middle; when it comes to
 * rest it snaps to a row. A cyclic wheel runs from the last item back to the first.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    /** Item text size in px; 0 means the 16sp default. DateWheelMain sets it from the screen height. */
    public int TEXT_SIZE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler();
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelAdapter adapter;
    private boolean isCyclic;
    private String label;
    private int currentItem;
    /** How far the rows are moved from rest, in px; positive moves the next items up. */
    private float scrollOffset;
    private float lastY;
    /** Fling speed in px per second; once it dies down the wheel snaps to a row. */
    private float velocity;
    private boolean isScrolling;

    /**
     * Each frame moves velocity/60 px, taking a frame as a sixtieth of a second, and keeps 93% of
     * the speed: 3000 px/s moves 50 px, then 46.5 px, until the speed falls under 300. When a
     * non-cyclic wheel hits its end, the speed is dropped at once. The easing branch takes off a
     * third of the offset plus half a pixel per frame, so 30 becomes 19.5, then 12.5, and so on.
     */
    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(velocity) > 300) {
                if (!scrollBy(velocity / 60)) {
                    velocity = 0;
                }
                velocity *= 0.93f;
            } else if (Math.abs(scrollOffset) > 1) {
                scrollOffset -= scrollOffset / 3 + Math.signum(scrollOffset) * 0.5f;
                invalidate();
            } else {
                scrollOffset = 0;
                invalidate();
                finishScrolling();
                return;
            }
            handler.postDelayed(this, 16);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flinging upward gives a negative velocityY, which becomes a positive velocity
                // that brings later items up, just as dragging up does.
                velocity = -velocityY;
                startScroller();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rounds the tap's distance from the middle to whole rows: with 84 px rows and a
                // 420 px view, a tap at y=370 gives (370-210)/84 = 1.9, so two rows, and the item
                // two below comes to the middle.
                scrollBy(Math.round((e.getY() - getHeight() / 2f) / getItemHeight()) * getItemHeight());
                startScroller();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A shorter list (e.g. the days of February) keeps the current item within range.
        if (getCount() > 0 && currentItem >= getCount()) {
            currentItem = getCount() - 1;
        }
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * A cyclic wheel takes any index and wraps it (-1 is the last item); otherwise it is clamped.
     */
    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Java's % keeps the sign, so adding count once more folds negatives: with 12 items, -13
        // gives (-1+12)%12 = 11.
        index = isCyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        // Dropping the offset first puts the item exactly in the middle, with no half-turned row
        // left over.
        scrollOffset = 0;
        changeItem(index);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getTextSize() {
        return TEXT_SIZE > 0 ? TEXT_SIZE : ObjectUtils.sp2px(getContext(), 16);
    }

    private int getItemHeight() {
        return getTextSize() * 2;
    }

    private void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        // Listeners hear only real changes, so setting the same item again is silent.
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /**
     * Moves the rows by dy px, turning to another item at each half row.
     *
     * @return false when a non-cyclic wheel hit its end
     */
    private boolean scrollBy(float dy) {
        int count = getCount();
        if (count == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        scrollOffset += dy;
        // Rounding keeps scrollOffset within half a row of rest: with 84 px rows, an offset of 50
        // takes one step to the next item and leaves -34.
        int steps = Math.round(scrollOffset / itemHeight);
        int item = currentItem + steps;
        boolean inside = true;
        if (isCyclic) {
            item = (item % count + count) % count;
        } else if (item < 0 || item >= count) {
            item = Math.max(0, Math.min(count - 1, item));
            // A non-cyclic wheel takes only the steps that stay in range, so the rest of the
            // offset is kept for the end check below.
            steps = item - currentItem;
            inside = false;
        }
        scrollOffset -= steps * itemHeight;
        changeItem(item);
        // Past either end the offset is dropped, so the first or last row never drifts beyond the
        // middle: with 10 items at item 9, a dy of 50 ends with offset 0 and returns false.
        if (!isCyclic && ((item == 0 && scrollOffset < 0) || (item == count - 1 && scrollOffset > 0))) {
            scrollOffset = 0;
            inside = false;
        }
        invalidate();
        return inside;
    }

    private void startScrolling() {
        // Removing the pending scroller lets a finger stop a running fling or snap.
        handler.removeCallbacks(scroller);
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void startScroller() {
        // Removing first keeps a single scroller loop, so two posts never double the speed.
        handler.removeCallbacks(scroller);
        handler.post(scroller);
    }

    private void finishScrolling() {
        if (isScrolling) {
            isScrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return true;
        }
        // The detector sees every event first, so a fling or tap on ACTION_UP has already started
        // the scroller and reports handled.
        boolean handled = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocity = 0;
                lastY = event.getY();
                startScrolling();
                if (getParent() != null) {
                    // Keeps parent scroll containers from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!handled) {
                    // A slow release with no fling or tap still snaps to a row and ends the scroll
                    // through the scroller.
                    startScroller();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(getTextSize());
        // Allows one digit width per character of the longest item (2 when unknown), plus the
        // label's width.
        int length = adapter == null || adapter.getMaximumLength() <= 0 ? 2 : adapter.getMaximumLength();
        float width = paint.measureText("0") * length + (label == null ? 0 : paint.measureText(label))
                + getPaddingLeft() + getPaddingRight();
        // Five rows tall: with a 42 px text size the rows are 84 px, so 420 px plus padding.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((int) width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // The band that marks the middle row.
        paint.setColor(getResources().getColor(R.color.gray_dd));
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        if (count == 0) {
            return;
        }
        paint.setTextSize(getTextSize());
        // Moves the baseline so the text is centred on y rather than sitting on it.
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        // Enough rows to fill half the height, plus one for the row an offset brings in: a 420 px
        // view with 84 px rows draws i from -3 to 3.
        int rows = (int) (centerY / itemHeight) + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            if (i == 0 && label != null) {
                text = text + label;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            paint.setColor(getResources().getColor(i == 0 ? R.color.black : R.color.gray));
            // Rows fade with distance: 255 in the middle, then 185, 115 and 45, never below 40.
            paint.setAlpha(Math.max(40, 255 - Math.abs(i) * 70));
            canvas.drawText(text, getWidth() / 2f, y + textOffset, paint);
        }
    }
}
