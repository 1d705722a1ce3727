/*
 * A counter widget: a LinearLayout holding a minus button, a centred number and a plus button,
 * where each button click steps the count by one within 0 to maxNumber. The constructor reads
 * styled attributes, builds the children, then applies the starting number. That order matters
 * because setNumber ignores calls while the TextView is still null. An optional
 * OnItemClickListener sees each click first and can veto the change. setNumber is the single point
 * that writes the count, updates the text and enables or greys the buttons at each end of the
 * range.
 */
package com.belsalin.lanshui.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.lanshui.R;
import com.belsalin.lanshui.utils.other.ObjectUtils;
import com.belsalin.lanshui.utils.ui.UiUtils;

/**
 * 数字选择控件
 */
public class NumberSelectView extends LinearLayout {
    private OnItemClickListener onItemClickListener = null;
    private int textSize = 14;
    private int dimenSize = 30;
    private int centreTextColor = 0xFF000000;

    private TextView numTextView = null;
    private ImageView addImageView = null;
    private ImageView subImageView = null;
    /**
     * Current count, starting at 1. It changes only through setNumber, which keeps it between 0
     * and maxNumber.
     */
    private int number = 1;
    private final int maxNumber = 100;
    private final int minNumber = 0;

    /**
     * Builds the view with the default text size, button size and centre text colour.
     */
    public NumberSelectView(Context context) {
        this(context, null);
    }

    public NumberSelectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attributes are read by position 0, 1 and 2 in the NumberSelectView styleable, so their
        // order there must stay text size, button size, then colour.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NumberSelectView);
        // The default of 14 is converted from sp, while the button size default of 30 below is
        // used directly as pixels.
        textSize = typedArray.getDimensionPixelSize(0, ObjectUtils.sp2px(context, textSize));
        dimenSize = typedArray.getDimensionPixelSize(1, dimenSize);
        centreTextColor = typedArray.getColor(2, centreTextColor);

        typedArray.recycle();

        initView();

        setNumber(number);
    }

    private void initView() {
        // Both buttons share this one square LayoutParams of dimenSize pixels.
        LayoutParams addSubparams = new LayoutParams(dimenSize, dimenSize);
        addSubparams.gravity = Gravity.CENTER;

        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the number all leftover width, pushing the two buttons to the ends.
        textParams.weight = 1;
        textParams.gravity = Gravity.CENTER;

        subImageView = new ImageView(getContext());
        subImageView.setOnClickListener(onClickListener);
        subImageView.setImageResource(R.mipmap.logo);
        // A quarter of dimenSize is used as padding on every side. With 30 this is 30/4 = 7 px,
        // leaving a 16 px icon area.
        subImageView.setPadding(dimenSize / 4, dimenSize / 4, dimenSize / 4, dimenSize / 4);
        UiUtils.setImageViewTint(subImageView, R.color.blue);
        addView(subImageView, addSubparams);

        numTextView = new TextView(getContext());
        numTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        numTextView.setTextColor(centreTextColor);
        numTextView.setText(String.valueOf(number));
        numTextView.setPadding(dimenSize / 6, 0, dimenSize / 6, 0);
        numTextView.setGravity(Gravity.CENTER);
        addView(numTextView, textParams);

        addImageView = new ImageView(getContext());
        addImageView.setOnClickListener(onClickListener);
        addImageView.setImageResource(R.mipmap.logo);
        addImageView.setPadding(dimenSize / 4, dimenSize / 4, dimenSize / 4, dimenSize / 4);
        addView(addImageView, addSubparams);
    }

    /**
     * The listener receives the value before the click and returns whether to apply it. Without a
     * listener every click applies. setNumber still rejects a step past either bound.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == addImageView) {
                if (onItemClickListener != null) {
                    if (onItemClickListener.onAddClick(number, NumberSelectView.this)) {
                        setNumber(number + 1);
                    }
                } else {
                    setNumber(number + 1);
                }
            } else if (view == subImageView) {
                if (onItemClickListener != null) {
                    if (onItemClickListener.onSubClick(number, NumberSelectView.this)) {
                        setNumber(number - 1);
                    }
                } else {
                    setNumber(number - 1);
                }
            }
        }
    };

    public void setNumber(int number) {
        // Values outside 0 to maxNumber are silently ignored; setNumber(101) leaves the count and
        // text unchanged.
        if (numTextView != null && number >= 0 && number <= maxNumber) {
            numTextView.setText(String.valueOf(number));
            this.number = number;

            // At 0 only minus is disabled and greyed. At maxNumber only plus is. In between, both
            // buttons are enabled and untinted.
            if (this.number == 0) {
                addImageView.setEnabled(true);
                subImageView.setEnabled(false);
                addImageView.clearColorFilter();
                UiUtils.setImageViewTint(subImageView, R.color.gray_e8);
            } else if (this.number == maxNumber) {
                addImageView.setEnabled(false);
                subImageView.setEnabled(true);
                addImageView.clearColorFilter();
                UiUtils.setImageViewTint(addImageView, R.color.gray_e8);
            } else {
                addImageView.setEnabled(true);
                subImageView.setEnabled(true);
                addImageView.clearColorFilter();
                subImageView.clearColorFilter();
            }
        }
    }

    public int getNumber() {
        return number;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * 设置字体大小，假设你要设置15sp,则需要传进来调用sp2px后的结果
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public int getDimenSize() {
        return dimenSize;
    }

    public void setDimenSize(int dimenSize) {
        this.dimenSize = dimenSize;
        invalidate();
    }

    /**
     * Passing null returns to unconditional stepping on each click.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each method returns true to let that click change the number, or false to keep it.
     */
    public interface OnItemClickListener {
        /**
         * 点击加
         *
         * @param click 点击之前的数值
         */
        boolean onAddClick(int click, NumberSelectView view);

        /**
         * 点击减
         *
         * @param click 点击之前的数值
         */
        boolean onSubClick(int click, NumberSelectView view);
    }
}
