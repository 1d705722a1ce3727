package com.belsalin.lanshui.ui.widget.wheelview3d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.LoopViewData;
import com.belsalin.lanshui.utils.other.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel drawn as a turning drum: the items sit on a cylinder, so rows shrink and fade towards
 * the top and bottom edges. The middle row is the selected item. Drag or fling it, or tap a row;
 * when it comes to rest it snaps to a row (MessageHandler 2000) and then reports the selected item
 * to the LoopListener (3000). It loops unless setNotLoop() was called.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new MessageHandler(this);
    private final GestureDetector gestureDetector;
    private List<LoopViewData> arrayList = new ArrayList<>();
    private boolean isLoop = true;
    /** The item in the middle when the wheel has not been turned. */
    private int initPosition;
    /** How far the wheel is turned from initPosition, in px; one row is itemHeight. */
    private float totalScrollY;
    private final int textSize;
    private final int itemHeight;
    private LoopListener listener;
    private float lastY;
    /** Fling speed in px per second. */
    private float velocity;

    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(velocity) < 300 || !scrollBy(velocity / 60)) {
                handler.sendEmptyMessage(2000);
                return;
            }
            velocity *= 0.93f;
            handler.postDelayed(this, 16);
        }
    };

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = ObjectUtils.sp2px(context, 16);
        itemHeight = textSize * 2;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                velocity = -velocityY;
                handler.post(flingRunnable);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A row above or below the middle is turned to the middle.
                double angle = Math.asin(Math.max(-1, Math.min(1, (e.getY() - getHeight() / 2f) / (getHeight() / 2f))));
                scrollBy(Math.round(angle * getHeight() / 2f / itemHeight) * itemHeight);
                handler.sendEmptyMessage(2000);
                return true;
            }
        });
    }

    /**
     * Replaces the items and puts the init position back in the middle.
     */
    public void setArrayList(List<LoopViewData> arrayList) {
        this.arrayList = arrayList == null ? new ArrayList<LoopViewData>() : arrayList;
        reset();
    }

    public List<LoopViewData> getArrayList() {
        return arrayList;
    }

    /**
     * Puts this item in the middle, dropping any turn of the wheel.
     */
    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        reset();
    }

    public void setNotLoop() {
        isLoop = false;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    /**
     * @return the item in the middle, or null when the wheel has no items
     */
    public LoopViewData getSelectedItemData() {
        int index = getSelectedIndex();
        return index < 0 ? null : arrayList.get(index);
    }

    /**
     * Reports the middle item to the listener (MessageHandler 3000, once the wheel is at rest).
     */
    void itemSelected() {
        int index = getSelectedIndex();
        if (listener != null && index >= 0) {
            listener.onItemSelect(index, arrayList.get(index));
        }
    }

    /**
     * One step of snapping to the nearest row (MessageHandler 2000): it moves a third of the way
     * and asks for the next step, and once there asks for itemSelected.
     */
    static void smoothScroll(LoopView loopView) {
        float target = Math.round(loopView.totalScrollY / loopView.itemHeight) * loopView.itemHeight;
        float diff = target - loopView.totalScrollY;
        if (Math.abs(diff) <= 1) {
            loopView.totalScrollY = target;
            loopView.handler.sendEmptyMessage(1000);
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += diff / 3 + Math.signum(diff) * 0.5f;
            loopView.handler.sendEmptyMessage(1000);
            loopView.handler.sendEmptyMessageDelayed(2000, 16);
        }
    }

    private void reset() {
        handler.removeCallbacksAndMessages(null);
        totalScrollY = 0;
        if (initPosition < 0 || initPosition >= arrayList.size()) {
            initPosition = 0;
        }
        invalidate();
    }

    private int getSelectedIndex() {
        int size = arrayList.size();
        if (size == 0) {
            return -1;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        return isLoop ? (index % size + size) % size : Math.max(0, Math.min(size - 1, index));
    }

    /**
     * Turns the wheel by dy px.
     *
     * @return false when a wheel that does not loop hit its first or last item
     */
    private boolean scrollBy(float dy) {
        totalScrollY += dy;
        invalidate();
        if (isLoop) {
            return true;
        }
        float min = -initPosition * itemHeight;
        float max = (arrayList.size() - 1 - initPosition) * itemHeight;
        if (totalScrollY < min || totalScrollY > max) {
            totalScrollY = Math.max(min, Math.min(max, totalScrollY));
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (arrayList.isEmpty()) {
            return true;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacksAndMessages(null);
                lastY = event.getY();
                if (getParent() != null) {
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
                    handler.sendEmptyMessage(2000);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Half the drum's circumference holds the visible rows, so its diameter is 2 * rows * h / PI.
        int height = (int) (2 * (VISIBLE_ITEMS - 1) * itemHeight / Math.PI) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(textSize * 6, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float centerY = getHeight() / 2f;
        paint.setColor(getResources().getColor(R.color.gray_dd));
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        int size = arrayList.size();
        if (size == 0 || radius <= 0) {
            return;
        }
        int turned = Math.round(totalScrollY / itemHeight);
        float offset = totalScrollY - turned * itemHeight;
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        int rows = (int) (Math.PI * radius / 2 / itemHeight) + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = initPosition + turned + i;
            if (isLoop) {
                index = (index % size + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // A row's place on the drum, as an angle from the middle.
            double angle = (i * itemHeight - offset) / radius;
            if (Math.abs(angle) >= Math.PI / 2) {
                continue;
            }
            float scale = (float) Math.cos(angle);
            paint.setColor(getResources().getColor(i == 0 ? R.color.black : R.color.gray));
            paint.setAlpha((int) (255 * scale));
            canvas.save();
            canvas.translate(getWidth() / 2f, centerY + (float) (radius * Math.sin(angle)));
            canvas.scale(1f, scale);
            String title = arrayList.get(index).getTitle();
            canvas.drawText(title == null ? "" : title, 0, textOffset, paint);
            canvas.restore();
        }
    }
}
