/*
 * Builds state-dependent text colours and backgrounds in code. StateListDrawable and
 * ColorStateList use the first state set that matches, so the states are always added pressed,
 * then disabled, then the empty set, which matches any state and must come last. getColorStateList
 * takes colour values, while the drawable builders take resource ids.
 */
package com.belsalin.lanshui.utils.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 代码生成的背景与颜色选择器。按下和不可用（当前选中）状态显示同一种样式
 */
public class DrawableUtils {

    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    /**
     * A negative attribute means the state must be absent, so this matches views that are not
     * enabled.
     */
    private static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    private static final int[] STATE_NORMAL = {};

    /**
     * 文字颜色：按下、不可用时 pressedColor，其它 normalColor（均为颜色值）
     */
    public static ColorStateList getColorStateList(int normalColor, int pressedColor) {
        // The two arrays pair up by index: pressed and disabled both map to pressedColor,
        // everything else to normalColor.
        return new ColorStateList(new int[][]{STATE_PRESSED, STATE_DISABLED, STATE_NORMAL},
                new int[]{pressedColor, pressedColor, normalColor});
    }

    /**
     * 图片或颜色资源的选择器
     */
    public static StateListDrawable getStateListDrawable(Context context, int normalRes, int pressedRes, int disabledRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(STATE_PRESSED, context.getResources().getDrawable(pressedRes));
        drawable.addState(STATE_DISABLED, context.getResources().getDrawable(disabledRes));
        drawable.addState(STATE_NORMAL, context.getResources().getDrawable(normalRes));
        return drawable;
    }

    /**
     * 圆角描边背景的选择器
     *
     * @param normalColorRes  默认填充色
     * @param pressedColorRes 按下填充色
     * @param radius          圆角（px）
     * @param strokeWidth     边宽（px）
     * @param strokeColorRes  边色
     */
    public static StateListDrawable getStateListDrawable(Context context, int normalColorRes, int pressedColorRes,
                                                         int radius, int strokeWidth, int strokeColorRes) {
        // No disabled state is added here, so a disabled view falls through to the normal
        // background.
        StateListDrawable drawable = new StateListDrawable();
        // Each state gets its own GradientDrawable with the same stroke and radius; only the fill
        // colour differs.
        drawable.addState(STATE_PRESSED, getGradientDrawable(context, pressedColorRes, strokeColorRes, radius, strokeWidth));
        drawable.addState(STATE_NORMAL, getGradientDrawable(context, normalColorRes, strokeColorRes, radius, strokeWidth));
        return drawable;
    }

    public static GradientDrawable getGradientDrawable(Context context, int fillColorRes, int strokeColorRes,
                                                       int radius, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(fillColorRes));
        // A single radius rounds all four corners equally.
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, context.getResources().getColor(strokeColorRes));
        return drawable;
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        // View.setBackground needs API level 16 or later.
        view.setBackground(drawable);
    }
}
