/*
 * Builds the initials from addAllChar, then maps each touch's y position to one row and redraws.
 * DOWN and MOVE turn y into a row index and, only when the row changes, update the hint view, call
 * the listener and move the highlight; UP and CANCEL clear the highlight and hide the hint. onDraw
 * and onTouchEvent both divide the height evenly among the letters, so a drawn row and its touch
 * area always match.
 */
package com.belsalin.lanshui.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.model.public_model.CarBrandData;
import com.belsalin.lanshui.utils.other.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter bar beside the brand list: one row per brand initial, in list order. Touching or
 * sliding over it reports the letter under the finger and shows it large in the hint view.
 */
public class CharBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> chars = new ArrayList<>();
    private TextView hintView;
    private OnTouchLetterChangedListener onTouchLetterChangedListener;
    /** The row under the finger, -1 when not touched. */
    private int touchIndex = -1;

    public CharBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setHintView(TextView hintView) {
        this.hintView = hintView;
        // The hint starts hidden, so it only shows while a finger is on the bar.
        hintView.setVisibility(View.GONE);
    }

    /**
     * Takes the whole brand list, sorted the way the list shows it, and keeps each initial once.
     */
    public void addAllChar(List<CarBrandData> list) {
        chars.clear();
        for (CarBrandData data : list) {
            // contains scans the whole list, so an initial seen anywhere before is dropped and
            // first-seen order is kept; for example A, A, B, A gives A, B.
            if (!chars.contains(data.getInitial())) {
                chars.add(data.getInitial());
            }
        }
        invalidate();
    }

    public void SetOnTouchLetterChangedListener(OnTouchLetterChangedListener onTouchLetterChangedListener) {
        this.onTouchLetterChangedListener = onTouchLetterChangedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters, or before layout gives a height, there is no row to hit; returning
        // false leaves the gesture to other views.
        if (chars.isEmpty() || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The finger's share of the height times the row count; for example a height of
                // 260 with 26 letters and y = 135 gives 13.5, so row 13, the fourteenth letter.
                int index = (int) (event.getY() / getHeight() * chars.size());
                // MOVE keeps reporting after the finger leaves the bar, and y can then be negative
                // or at least the height (y = height would give index size), so the index is
                // clamped to the first or last row.
                index = Math.max(0, Math.min(chars.size() - 1, index));
                if (index != touchIndex) {
                    touchIndex = index;
                    String letter = chars.get(index);
                    if (hintView != null) {
                        hintView.setText(letter);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    if (onTouchLetterChangedListener != null) {
                        onTouchLetterChangedListener.onTouchLetter(letter);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (chars.isEmpty()) {
            return;
        }
        if (touchIndex >= 0) {
            canvas.drawColor(getResources().getColor(R.color.gray_dd));
        }
        float rowHeight = (float) getHeight() / chars.size();
        // The text takes 80% of a row but never more than 13sp, so a long list shrinks the letters
        // and a short one keeps them readable.
        paint.setTextSize(Math.min(rowHeight * 0.8f, ObjectUtils.sp2px(getContext(), 13)));
        for (int i = 0; i < chars.size(); i++) {
            paint.setColor(getResources().getColor(i == touchIndex ? R.color.main_color : R.color.gray_text));
            // ascent is negative and descent positive, so subtracting their half-sum moves the
            // baseline down until the glyph's middle sits on the row's centre line.
            float baseline = rowHeight * i + rowHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(chars.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    public interface OnTouchLetterChangedListener {
        void onTouchLetter(String s);
    }
}
